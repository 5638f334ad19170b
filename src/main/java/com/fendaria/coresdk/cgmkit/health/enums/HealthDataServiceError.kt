/*
 * Models health data service failures as a sealed Error hierarchy whose message returns the
 * constructor text. One case carries a caller-supplied message, and its toString wraps that
 * message between a decoded prefix and suffix. The other case is a singleton whose fixed message
 * is decoded once, when the object is first initialized. Both cases use the same cursor-and-scheme
 * loop and differ only in the shift applied at each position.
 */
package com.fendaria.coresdk.cgmkit.health.enums

import support.CharCursor
import app.loader.CodeUnitScheme
import support.ConstantProvider
import support.KeyTable
import app.loader.SeedGenerator

/**
 * The text is passed to Error and also kept in errorMessage, which the message override below
 * returns.
 */
sealed class HealthDataServiceError(private val errorMessage: String) : Error(errorMessage) {
    data class HealthConnectNotAvailable(
        override val message: String
    ) : HealthDataServiceError(message) {
        /**
         * This replaces the generated data class toString, while equals and hashCode still compare
         * only message.
         */
        override fun toString(): String {
            val currentMessage = message

            // Encoded text placed before the message
            val prefixKey = (ConstantProvider.seed() xor 0x2f71).toShort().toInt()
            val prefixCodePoints = IntArray(34)
            val prefixCursor = CharCursor("")
            var prefixIndex = 0
            while (prefixCursor.hasNext()) {
                val unit = prefixCursor.nextCodeUnit()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // With prefixKey 4 the shifts are 4, 5 and 6 at positions 0, 1 and 2.
                prefixCodePoints[prefixIndex] = scheme.encode(scheme.decode(unit) - (prefixKey + prefixIndex))
                prefixIndex++
            }
            val builder = StringBuilder().append(String(prefixCodePoints, 0, prefixIndex)).append(currentMessage)

            // Encoded text placed after the message
            val suffixKey = (SeedGenerator.seed() xor 0x4f0a).toShort().toInt()
            val suffixCodePoints = IntArray(1)
            val suffixCursor = CharCursor("")
            var suffixIndex = 0
            while (suffixCursor.hasNext()) {
                val unit = suffixCursor.nextCodeUnit()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // This shift triples the key, unlike the prefix loop above.
                suffixCodePoints[suffixIndex] = scheme.encode(scheme.decode(unit) - (3 * suffixKey + suffixIndex))
                suffixIndex++
            }
            return builder.append(String(suffixCodePoints, 0, suffixIndex)).toString()
        }
    }

    /**
     * When an object of this kind is thrown/returned, it means HealthData plugin configuration is not correct.
     */
    object HealthDataConfigurationNotAvailable : HealthDataServiceError(
        run {
            val key = (ConstantProvider.seed() xor 0x7ed4).toShort().toInt()
            val codePoints = IntArray(40)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val unit = cursor.nextCodeUnit()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // The table index wraps with the modulo, so inputs longer than the table reuse its
                // entries from the start.
                val tableKey = KeyTable.KEYS[index % KeyTable.KEYS.size].toInt()
                // With table entry 7, key 1 and index 0, the added amount is 7 xor 2, which is 5.
                codePoints[index] = scheme.encode(scheme.decode(unit) + (tableKey xor (2 * key + index)))
                index++
            }
            String(codePoints, 0, index)
        }
    )

    /**
     * HealthConnectNotAvailable overrides this again with its own constructor property, which
     * holds the same text.
     */
    override val message: String
        get() = errorMessage
}
