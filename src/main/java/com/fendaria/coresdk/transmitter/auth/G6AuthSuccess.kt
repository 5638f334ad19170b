/*
 * Declares the success outcome, whose message is rebuilt on each construction by raising every
 * source code by offset + extra + index, the same transform as the SUCCESS constant but seeded
 * from LongTable with other masks.
 */
package com.fendaria.coresdk.transmitter.auth

import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.LongTable

class G6AuthSuccess : G6AuthResult(run {
    val offset = (LongTable.value() xor 0xd3b).toShort().toInt()
    val extra = (LongTable.value() xor 0x2305).toShort().toInt()
    val codePoints = IntArray(7)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val ch = cursor.next()
        val scheme = CodeUnitScheme.forChar(ch)
        val code = scheme.codeOf(ch)
        codePoints[index] = scheme.charOf(offset + index + code + extra)
        index++
    }
    String(codePoints, 0, index)
})
