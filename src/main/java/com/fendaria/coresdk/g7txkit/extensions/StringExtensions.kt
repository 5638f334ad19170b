/*
 * Validates numeric strings through two String extensions. A pairing code must be four characters
 * for which isDigit holds, and then either equal an entry in reservedCodes or contain at least one
 * of pairingDigits. A transaction id only has to be twelve such characters. reservedCodes is built
 * once, when the object is first used, by running each decoder or decodeLiteral call with keys
 * derived from the seed objects.
 */
package com.fendaria.coresdk.g7txkit.extensions

import decoding.BiasSeed
import decoding.CharDecoder
import decoding.CodePointCursor
import decoding.CodePointMapper
import decoding.GlyphDecoder
import decoding.KeySeed
import decoding.KeyTableDecoder
import decoding.LiteralDecoder
import decoding.MaskSeed
import decoding.OffsetSeed
import decoding.PadSeed
import decoding.RunDecoder
import decoding.SaltSeed
import decoding.ShiftSeed
import decoding.StepSeed
import decoding.SymbolDecoder
import decoding.TextDecoder
import decoding.TokenDecoder

object StringExtensions {

    // Four-digit codes that are accepted even without one of the pairing digits
    private val reservedCodes = listOf(
        LiteralDecoder.decode("", (KeySeed.next() xor 0x31da).toShort()),
        TextDecoder.decodeTwoKey("", (MaskSeed.next() xor 0x980).toShort(), (MaskSeed.next() xor 0xf16).toShort()),
        run {
            val base = (KeySeed.next() xor 0x6700).toShort().toInt()
            val step = (KeySeed.next() xor 0x749e).toShort().toInt()
            // The shift depends on the code point's position, so equal characters at different
            // positions can decode differently.
            decodeLiteral("") { offset, index -> offset - (base + index) - step }
        },
        run {
            val base = (OffsetSeed.next() xor 0x6b89).toShort().toInt()
            val step = (OffsetSeed.next() xor 0x7a50).toShort().toInt()
            decodeLiteral("") { offset, index -> offset - (base + index) + step }
        },
        run {
            val key = (MaskSeed.next() xor 0x30b4).toShort().toInt()
            decodeLiteral("") { offset, index -> key + key + key + index + offset }
        },
        CharDecoder.decode("", (ShiftSeed.next() xor 0xbb7).toShort(), (ShiftSeed.next() xor 0x5e90).toShort()),
        run {
            val key = (SaltSeed.next() xor 0xffffc4be.toInt()).toShort().toInt()
            decodeLiteral("") { offset, index ->
                val keys = KeyTableDecoder.keys
                // The key table is reused cyclically: position index reads entry index modulo the
                // table size.
                offset - ((key + index) xor keys[index % keys.size].toInt())
            }
        },
        SymbolDecoder.decode("", (ShiftSeed.next() xor 0x2f2c).toShort(), (ShiftSeed.next() xor 0x48c1).toShort()),
        TokenDecoder.decode("", (OffsetSeed.next() xor 0x5bb1).toShort()),
        TextDecoder.decode("", (PadSeed.next() xor 0x49b9).toShort()),
        run {
            val key = (StepSeed.next() xor 0xffffb8ef.toInt()).toShort().toInt()
            decodeLiteral("") { offset, index -> offset - (key + index) }
        },
        KeyTableDecoder.decode("", (BiasSeed.next() xor 0x1e77).inv().toShort()),
        run {
            val base = (KeySeed.next() xor 0x5a8d).toShort().toInt()
            val step = (KeySeed.next() xor 0x784a).toShort().toInt()
            decodeLiteral("") { offset, index ->
                val keys = KeyTableDecoder.keys
                ((base + base + index * step) xor keys[index % keys.size].toInt()) + offset
            }
        },
        GlyphDecoder.decode("", (SaltSeed.next() xor 0x7cb).inv().toShort()),
        run {
            val base = (SaltSeed.next() xor 0x600c).inv().toShort().toInt()
            val step = (SaltSeed.next() xor 0xffffb38a.toInt()).toShort().toInt()
            decodeLiteral("") { offset, index -> offset - (base xor (index * step)) }
        },
        RunDecoder.decode("", (MaskSeed.next() xor 0x2bf6).toShort()),
    )

    /**
     * The digits '0', '6', '8' and '9' are absent, so a code such as "0689" is rejected unless it
     * is reserved, while "0100" passes because it contains '1'.
     */
    private val pairingDigits: List<Char> = listOf('1', '2', '3', '4', '5', '7')

    // Decodes an obfuscated literal one code point at a time, shifting each mapped offset
    private fun decodeLiteral(encoded: String, shift: (offset: Int, index: Int) -> Int): String {
        // The buffer holds four code points, so the encoded input may contain at most four code
        // points.
        val codePoints = IntArray(4)
        val cursor = CodePointCursor(encoded)
        var count = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val mapper = CodePointMapper.forCodePoint(codePoint)
            // The same mapper converts the code point to an offset and back, and count is passed
            // to the shift as the position index.
            codePoints[count] = mapper.fromOffset(shift(mapper.toOffset(codePoint), count))
            count++
        }
        // Only the filled slots are used, so empty input yields an empty string.
        return String(codePoints, 0, count)
    }

    fun String.isValidPairingCode(): Boolean {
        // The length check rejects the empty string, for which all returns true.
        if (!this.all { it.isDigit() } || this.length != 4) return false
        // Matching is whole-string equality against the decoded list.
        if (this in reservedCodes) return true
        return this.any { it in pairingDigits }
    }

    fun String.isValidTxId(): Boolean {
        // Any digits are accepted here, and the empty string fails on length.
        return this.all { it.isDigit() } && this.length == 12
    }
}
