/*
 * Holds a time stamp and a sequence number; as a data class, its equality and hash depend on those
 * two values only. toString renders a decoded prefix, the time stamp, a decoded middle, the
 * sequence number and then a decoded suffix. All three text pieces are rebuilt from seeds on every
 * call, and nothing is cached between calls.
 */
package com.fendaria.coresdk.transmitterG7.persistence

import kotlin.ExperimentalUnsignedTypes
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.RandomSource
import app.loader.SeedProvider
import app.loader.SeedTable
import app.loader.SensorDataUtils
import app.loader.StringDecoder

@ExperimentalUnsignedTypes
data class EgvMetaInfo(val timeStamp: UInt, val sequenceNumber: UInt) {
    override fun toString() : String {
        // Decode the text placed before the time stamp
        val prefixBase = (RandomSource.seed() xor 0x21e7).toShort()
        val prefixStep = (RandomSource.seed() xor 0x446d).toShort()
        val prefixCodes = IntArray(22)
        val prefixCursor = CharCursor("")
        var prefixLength = 0
        while (prefixCursor.hasNext()) {
            val codePoint = prefixCursor.next()
            val scheme = CodeUnitScheme.forCodePoint(codePoint)
            val code = scheme.toCode(codePoint)
            val key = StringDecoder.table[prefixLength % StringDecoder.table.size]
            val shift = prefixLength * prefixStep + prefixBase
            // This subtracts the table key XOR shift from each code. The shift grows by prefixStep
            // per position, so index 0 uses prefixBase alone and index 1 uses prefixBase +
            // prefixStep.
            prefixCodes[prefixLength] = scheme.fromCode(code - (key.toInt() xor shift))
            prefixLength++
        }
        val prefix = String(prefixCodes, 0, prefixLength)

        // Decode the text placed between the two values
        val middleBase = (SeedTable.seed() xor 0x41b0).toShort()
        val middleCodes = IntArray(17)
        val middleCursor = CharCursor("")
        var middleLength = 0
        while (middleCursor.hasNext()) {
            val codePoint = middleCursor.next()
            val scheme = CodeUnitScheme.forCodePoint(codePoint)
            val code = scheme.toCode(codePoint)
            val key = StringDecoder.table[middleLength % StringDecoder.table.size]
            // Unlike the prefix, the shift here grows by exactly one per position above
            // middleBase.
            val shift = middleBase + middleLength
            middleCodes[middleLength] = scheme.fromCode(code - (key.toInt() xor shift))
            middleLength++
        }
        val middle = String(middleCodes, 0, middleLength)

        val suffix = SensorDataUtils.decode("", (SeedProvider.seed() xor 0x7eab).toShort(), (SeedProvider.seed() xor 0x62b8).toShort())
        // UInt values print as unsigned decimals, so the largest value appears as 4294967295
        // rather than -1.
        return "$prefix$timeStamp$middle$sequenceNumber$suffix"
    }
}
