/*
 * Holds three battery thresholds, each defaulting to a companion constant (25, 15, 7), and prints
 * them through toString. toString joins four decoded labels with the three values in a fixed
 * order. criticalThresholdLabel decodes one of those labels itself using a position-dependent
 * shift. Nothing checks that the thresholds are descending or within any range.
 */
package com.fendaria.coresdk.cgmkit.osservices.devicebattery

import app.loader.CodePointReader
import app.loader.GlyphCodec
import app.loader.PairKeyDecoder
import app.loader.SeedCounter
import app.loader.SeedGenerator
import app.loader.SeedRegister
import app.loader.SeedStore
import app.loader.StringDecoder
import app.loader.TextDecoder

data class DeviceBatteryConfiguration(
    val lowThreshold: Int = DEFAULT_LOW_THRESHOLD,
    val veryLowThreshold: Int = DEFAULT_VERY_LOW_THRESHOLD,
    val criticalThreshold: Int = DEFAULT_CRITICAL_THRESHOLD
) {
    companion object {
        const val DEFAULT_LOW_THRESHOLD = 25
        const val DEFAULT_VERY_LOW_THRESHOLD = 15
        const val DEFAULT_CRITICAL_THRESHOLD = 7
    }

    // The labels are stored encoded and decoded on each call
    override fun toString(): String =
        StringDecoder.decode("", (SeedRegister.seed() xor 0x3307).toShort()) + lowThreshold +
                TextDecoder.unmask("", (SeedCounter.seed() xor 0x63ec).toShort()) + veryLowThreshold +
                criticalThresholdLabel() + criticalThreshold +
                PairKeyDecoder.decode(
                    "",
                    (SeedStore.seed() xor 0x40e0).inv().toShort(),
                    (SeedStore.seed() xor 0x25a).inv().toShort()
                )

    // Shifts each code point back by three times the key plus its position
    private fun criticalThresholdLabel(): String {
        val key = (SeedGenerator.seed() xor 0x1f24).toShort()
        // The source text must have at most 20 code points to fit this buffer.
        val codePoints = IntArray(20)
        val reader = CodePointReader("")
        var index = 0
        while (reader.hasNext()) {
            val codePoint = reader.next()
            val codec = GlyphCodec.forCodePoint(codePoint)
            // The shift grows by one per position. With a key of 2, index 0 moves back 6 and index
            // 3 moves back 9, within the offset range of that code point's codec.
            codePoints[index] = codec.fromOffset(codec.toOffset(codePoint) - (key + key + key + index))
            index++
        }
        // Only the first index entries were filled, so the rest of the buffer is left out.
        return String(codePoints, 0, index)
    }
}
