/*
 * Declares an exception whose message is computed on each construction by adding three times
 * offset plus index to each code; offset 2, index 1, code 65 gives 72.
 */
package com.fendaria.coresdk.transmitter.auth

import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedTable

class InvalidKeyLengthException : Exception(run {
    val offset = (SeedTable.keySlot19() xor 0x55e8).toShort().toInt()
    val codePoints = IntArray(42)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val ch = cursor.next()
        val scheme = CodeUnitScheme.forChar(ch)
        val code = scheme.codeOf(ch)
        codePoints[index] = scheme.charOf(offset + offset + offset + index + code)
        index++
    }
    String(codePoints, 0, index)
})
