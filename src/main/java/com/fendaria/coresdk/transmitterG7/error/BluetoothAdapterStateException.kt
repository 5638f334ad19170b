/*
 * IllegalStateException whose message is decoded once per construction. Each character's code is
 * offset by three times the seed plus its own index.
 */
package com.fendaria.coresdk.transmitterG7.error

import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedGenerator

class BluetoothAdapterStateException : IllegalStateException(run {
    // Decode the exception message
    val seed = (SeedGenerator.seed() xor 0x3490).toShort()
    val codes = IntArray(66)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val codePoint = cursor.next()
        val scheme = CodeUnitScheme.forCodePoint(codePoint)
        val code = scheme.toCode(codePoint)
        // For example, index 0 adds 3*seed to its code and index 1 adds 3*seed + 1.
        codes[index] = scheme.fromCode(seed + seed + seed + index + code)
        index++
    }
    String(codes, 0, index)
})
