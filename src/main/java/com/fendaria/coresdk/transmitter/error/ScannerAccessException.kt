/*
 * Defines an IllegalStateException whose message is built at construction by decoding a
 * CharCursor's code points one at a time, with a key drawn from RandomSource2.
 */
package com.fendaria.coresdk.transmitter.error

import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource2

class ScannerAccessException : IllegalStateException(
    run {
        val xorKey = (RandomSource2.nextState() xor 0xba.inv()).toShort()
        /**
         * Holds at most 72 decoded units; a longer cursor input would overflow the array.
         */
        val codePoints = IntArray(72)
        val cursor = CharCursor("")
        var count = 0
        while (cursor.hasNext()) {
            val cp = cursor.nextCodePoint()
            val scheme = CodeUnitScheme.forCodePoint(cp)
            val offset = scheme.offsetOf(cp)
            val doubledKey = xorKey + xorKey
            // Subtracts twice the key plus the position, so the shift grows by one per unit.
            codePoints[count] = scheme.toUnit(offset - (doubledKey + count))
            count++
        }
        String(codePoints, 0, count)
    }
)
