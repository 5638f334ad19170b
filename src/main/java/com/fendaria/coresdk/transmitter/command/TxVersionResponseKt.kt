/*
 * Formats the four version parts as one string, joined by a separator that is built at runtime
 * from shifted code points.
 */
package com.fendaria.coresdk.transmitter.command

import kotlin.ExperimentalUnsignedTypes
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource

@ExperimentalUnsignedTypes
val TxVersionResponse.versionString : String
    get() {
        // separator between the version parts, decoded at runtime
        val offset = (RandomSource.value() xor 0x501).toShort()
        val shift = (RandomSource.value() xor 0x7dae).toShort()
        // Each code point is decoded by its scheme, adjusted by shift minus (offset plus its
        // index), then re-encoded. Count tracks how many slots were filled.
        val codePoints = IntArray(1)
        val cursor = CharCursor("")
        var count = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.forCodePoint(codePoint)
            codePoints[count] = scheme.encode(scheme.decode(codePoint) - (offset + count) + shift)
            count++
        }
        val separator = String(codePoints, 0, count)
        // For parts 1, 2, 3 and 4, this gives those numbers in order with the separator between
        // each pair.
        return "$versionMajor$separator$versionMinor$separator$versionRevision$separator$versionBuild"
    }
