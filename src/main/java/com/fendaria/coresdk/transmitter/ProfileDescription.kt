/*
 * Supplies the UUIDs of a primary service with four characteristics, plus an advertising service
 * UUID string, each computed once when its companion object is first accessed. Keys for every
 * decoder come from a key source's value XORed with a constant and cut to Short. The
 * characteristic UUIDs go through uuidConverter, which puts the decoded middle part between a
 * prefix built by a code-point loop and a suffix from LiteralDecoder.
 */
package com.fendaria.coresdk.transmitter

import decoding.CodePointCodec
import decoding.CodePointCursor
import decoding.KeySource
import decoding.LabelDecoder
import decoding.LiteralDecoder
import decoding.MaskSource
import decoding.OffsetSource
import decoding.SaltSource
import decoding.SeedSource
import decoding.StringUnmasker
import decoding.SymbolDecoder
import decoding.TextDecoder
import java.util.UUID

class ProfileDescription {
    /**
     * Primary service and characteristic UUIDs.
     */
    abstract class PrimaryService
    /**
     * The abstract class with a private constructor cannot be instantiated, so only its companion
     * values are used.
     */
    private constructor() {

        companion object {
            /**
             * Primary service UUID.
             */
            val serviceUuid: UUID = UUID.fromString(TextDecoder.decode("",
                    (SeedSource.key() xor 0x4f6d).toShort(), (SeedSource.key() xor 0x2fcf).toShort()))

            val authentication: UUID = uuidConverter(StringUnmasker.unmask("",
                    (OffsetSource.key() xor 0xd916).toShort(), (OffsetSource.key() xor 0xea72).toShort()))

            val controlPoint: UUID = uuidConverter(run {
                val key = (MaskSource.key() xor 0x1ab7).toShort()
                // The input must yield at most four code points, or the store into this array goes
                // out of bounds.
                val codePoints = IntArray(4)
                val cursor = CodePointCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val codePoint = cursor.next()
                    val codec = CodePointCodec.of(codePoint)
                    // Each code point is shifted up by three keys plus its position, for example
                    // key 2 at index 1 adds 7.
                    codePoints[index] = codec.encode(key + key + key + index + codec.decode(codePoint))
                    index++
                }
                String(codePoints, 0, index)
            })

            val exchangeVariable: UUID = uuidConverter(
                    SymbolDecoder.decode("", (SaltSource.key() xor 0x892b).toShort()))

            val authenticationData: UUID = uuidConverter(LabelDecoder.decode("",
                    (KeySource.key() xor 0x29b6).toShort(), (KeySource.key() xor 0x3b68).toShort()))
        }
    }

    abstract class AdvertisingService private constructor() {

        companion object {
            /**
             * Advertising service UUID.
             */
            @JvmField
            val serviceUuidString: String = LiteralDecoder.decode("", (KeySource.key() xor 0x63b5).toShort())
        }
    }

    companion object {

        /**
         * Builds a full UUID by placing the given part between a decoded prefix and suffix.
         */
        private fun uuidConverter(str: String): UUID {
            val key = (OffsetSource.key() xor 0xf408).toShort()
            val codePoints = IntArray(4)
            val cursor = CodePointCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val codec = CodePointCodec.of(codePoint)
                // Each code point is shifted down by the key plus its position, for example key 5
                // at index 0 subtracts 5.
                codePoints[index] = codec.encode(codec.decode(codePoint) - (key + index))
                index++
            }
            // Only the first index entries are used, so unfilled array slots never reach the text.
            return UUID.fromString(String(codePoints, 0, index) + str +
                    LiteralDecoder.decode("", (KeySource.key() xor 0x7988).toShort()))
        }
    }
}
