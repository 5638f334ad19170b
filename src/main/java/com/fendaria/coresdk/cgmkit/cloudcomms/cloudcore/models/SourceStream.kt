/*
 * Identifies which kind of device or app stream a reading came from, as a fixed set of singleton
 * cases plus an Other case that carries any unrecognised identifier. The strings for the known
 * cases are not stored as literals; rawValue rebuilds them on every read by running per-character
 * arithmetic over seed values and a shared mask table. fromRawValue maps the other way by decoding
 * each known case in turn and comparing.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models

import app.loader.BaseSeed
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CryptoUtils
import app.loader.KeySeed
import app.loader.MaskSeed
import app.loader.RandomSource
import app.loader.SeedProvider
import app.loader.StringDecoder
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName on each subclass, not the Kotlin object name, is the type discriminator written
 * and read by kotlinx.serialization.
 */
@Serializable
sealed class SourceStream {
    @SerialName("Phone8")
    @Serializable
    object G6Commercial : SourceStream()

    @SerialName("Phone16")
    @Serializable
    object G6FendariaOne : SourceStream()

    @SerialName("Phone18")
    @Serializable
    object G7Commercial : SourceStream()

    @SerialName("Phone20")
    @Serializable
    object GoCommercial : SourceStream()

    @SerialName("Phone22")
    @Serializable
    object D1G7Commercial : SourceStream()

    @SerialName("Other")
    @Serializable
    data class Other(@SerializedName("sourceId") val sourceId: String) : SourceStream()

    // The known raw values are stored protected and decoded on each access.
    val rawValue: String
        get() = when (this) {
            // The seed is narrowed to Short, so only the low 16 bits of the xor reach decodeText.
            G6Commercial     -> CryptoUtils.decodeText("", (RandomSource.value() xor 0x64ab).toShort())
            G6FendariaOne      -> {
                val base = (KeySeed.value() xor 0xffffabf1.toInt()).toShort()
                val step = (KeySeed.value() xor 0xffffbc09.toInt()).toShort()
                // The buffer holds seven code units, so the cursor must yield no more than seven
                // characters.
                val codes = IntArray(7)
                val cursor = CharCursor("")
                var n = 0
                while (cursor.hasNext()) {
                    val c = cursor.next()
                    val scheme = CodeUnitScheme.of(c)
                    val code = scheme.offset(c)
                    val table = StringDecoder.table
                    // Mask bytes cycle through the shared table by position.
                    val mask = table[n % table.size].toInt()
                    // The key grows linearly per character; with base 10 and step 3, the character
                    // at n = 2 uses k = 16.
                    val k = n * step + base
                    codes[n] = scheme.charOf(code - (mask xor k))
                    n++
                }
                String(codes, 0, n)
            }
            G7Commercial     -> {
                val start = (MaskSeed.value() xor 0x7208).toShort()
                val codes = IntArray(7)
                val cursor = CharCursor("")
                var n = 0
                while (cursor.hasNext()) {
                    val c = cursor.next()
                    val scheme = CodeUnitScheme.of(c)
                    val code = scheme.offset(c)
                    val table = StringDecoder.table
                    val mask = table[n % table.size].toInt()
                    // The key rises by exactly one per character, starting at start.
                    val k = start + n
                    codes[n] = scheme.charOf(code - (mask xor k))
                    n++
                }
                String(codes, 0, n)
            }
            GoCommercial     -> {
                val base = (BaseSeed.value() xor 0x6d5b.inv()).toShort()
                val step = (BaseSeed.value() xor 0x2449.inv()).toShort()
                val codes = IntArray(7)
                val cursor = CharCursor("")
                var n = 0
                while (cursor.hasNext()) {
                    val c = cursor.next()
                    val scheme = CodeUnitScheme.of(c)
                    val code = scheme.offset(c)
                    // No mask table here; each code is shifted by base + step + n.
                    codes[n] = scheme.charOf(base + n + code + step)
                    n++
                }
                String(codes, 0, n)
            }
            D1G7Commercial   -> SeedProvider.decodeF("", (RandomSource.value() xor 0x3b1a).toShort())
            is Other         -> sourceId
        }

    companion object {
        /**
         * Decodes up to five candidates per call, and the first match wins. Any string matching
         * none becomes Other, so a known value never comes back as Other.
         */
        fun fromRawValue(rawValue: String): SourceStream {
            return listOf(G6Commercial, G6FendariaOne, G7Commercial, GoCommercial, D1G7Commercial)
                .firstOrNull { it.rawValue == rawValue } ?: Other(rawValue)
        }
    }
}
