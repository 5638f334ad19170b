/*
 * Defines the G6AuthResult whose message is built by decodeMessage in the companion each time an
 * instance is constructed.
 */
package com.fendaria.coresdk.transmitter.auth

import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedGenerator

class DeviceSlotTakenError : G6AuthResult(decodeMessage()) {
    companion object Co {
        // message text, decoded at runtime
        private fun decodeMessage(): String {
            val key: Short = (SeedGenerator.seed() xor 0x1700).inv().toShort()
            val codes = IntArray(30)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.next()
                val scheme = CodeUnitScheme.of(code)
                // Each code unit is shifted down by its index xor key, so index 3 subtracts 3 xor
                // key. The codes array caps the message at 30 units.
                codes[length] = scheme.fromValue(scheme.toValue(code) - (length xor key.toInt()))
                length++
            }
            return String(codes, 0, length)
        }
    }
}
