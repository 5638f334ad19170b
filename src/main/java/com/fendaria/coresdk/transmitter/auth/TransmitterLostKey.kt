/*
 * Declares a lost-key outcome whose message is rebuilt per instance: each code is reduced by a
 * repeating StringDecoder.keys entry XORed with offset + index, matching the companion's
 * TRANSMITTER_CERT_REJECTED transform rather than the step-based TRANSMITTER_LOST_KEY one.
 */
package com.fendaria.coresdk.transmitter.auth

import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource
import loader.StringDecoder

class TransmitterLostKey : G6AuthResult(run {
    val offset = (RandomSource.value() xor 0x69f7).toShort().toInt()
    val codePoints = IntArray(55)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val ch = cursor.next()
        val scheme = CodeUnitScheme.forChar(ch)
        val code = scheme.codeOf(ch)
        val keys = StringDecoder.keys
        val key = keys[index % keys.size].toInt()
        codePoints[index] = scheme.charOf(code - (key xor (offset + index)))
        index++
    }
    String(codePoints, 0, index)
})
