/*
 * Defines the sealed set of authentication outcomes, each carrying a message string, plus a
 * companion that holds message texts as static fields. Most texts come from a per-character loop:
 * CodeUnitScheme maps each source character to a numeric code, the code is shifted by an amount
 * built from a seed value and the character's position, and the scheme maps it back. The other
 * constants pass the source and one or two 16-bit seeds to a helper decoder instead. The seed
 * calls run once, when the companion is first loaded, so later changes to those sources do not
 * alter the stored texts.
 */
package com.fendaria.coresdk.transmitter.auth

import loader.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import app.loader.ElfUtils
import app.loader.LongTable
import app.loader.PackageInfoReader
import app.loader.RandomSource
import app.loader.RuntimeUtil
import app.loader.SecurityUtils
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import loader.StringDecoder

/**
 * Represents the results of an authentication attempt
 */
sealed class G6AuthResult(val message: String) {
    // Each constant is decoded when the class is initialized
    companion object Message {
        /**
         * The shift varies by position: mix = index * step + offset, XORed with a repeating entry
         * of StringDecoder.keys, then subtracted from the code; index 2, step 3, offset 5 gives
         * mix 11, key 6 gives 6 xor 11 = 13, so code 100 becomes 87.
         */
        @JvmField
        val TRANSMITTER_LOST_KEY: String = run {
            // XOR with a fixed mask, then narrowing to a signed 16-bit value: 0x1ABCD keeps only
            // 0xABCD, which toShort reads as -21555 before toInt widens it again.
            val offset = (SeedGenerator.value() xor 0xf64).toShort().toInt()
            val step = (SeedGenerator.value() xor 0x4943).toShort().toInt()
            // Fixed capacity: a source yielding more characters than this would throw
            // ArrayIndexOutOfBoundsException, while fewer leave unused slots.
            val codePoints = IntArray(55)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.codeOf(ch)
                val keys = StringDecoder.keys
                // The modulo cycles through the key table, so with four keys the fifth character
                // reuses the first key; an empty table would throw ArithmeticException.
                val key = keys[index % keys.size].toInt()
                val mix = index * step + offset
                codePoints[index] = scheme.charOf(code - (key xor mix))
                index++
            }
            // Only the first index entries are copied, so the length equals the characters read,
            // not the buffer size.
            String(codePoints, 0, index)
        }

        /**
         * Same key-table scheme without a step: the subtracted amount is key xor (offset + index).
         */
        @JvmField
        val TRANSMITTER_CERT_REJECTED: String = run {
            val offset = (LongTable.value() xor 0x26d8).toShort().toInt()
            val codePoints = IntArray(43)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.codeOf(ch)
                val keys = StringDecoder.keys
                codePoints[index] = scheme.charOf(code - (keys[index % keys.size].toInt() xor (offset + index)))
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * Adds rather than subtracts: code 50 at index 3 with offset 4 and extra -1 becomes 56.
         */
        @JvmField
        val SUCCESS: String = run {
            val offset = (SeedRandom.value() xor 0xffffa129.toInt()).toShort().toInt()
            val extra = (SeedRandom.value() xor 0xffffca2f.toInt()).toShort().toInt()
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
        }

        /**
         * The transform lives in PackageInfoReader.decodeOne, which receives the source and a
         * single narrowed seed.
         */
        @JvmField
        val SLOT_TAKEN: String = PackageInfoReader.decodeOne("", (SeedProvider.value() xor 0x4b11).toShort())

        /**
         * CipherHelper.decodeWith receives the source and a single narrowed seed.
         */
        @JvmField
        val PROOF_OF_POSSESSION: String = CipherHelper.decodeWith("", (SeedProvider.value() xor 0x57a5).toShort())

        /**
         * Subtracts offset + index: with offset 10, code 120 at index 2 becomes 108.
         */
        @JvmField
        val PAKE_VERIFICATION: String = run {
            val offset = (SeedTable.keySlot19() xor 0x73a2).toShort().toInt()
            val codePoints = IntArray(29)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                codePoints[index] = scheme.charOf(scheme.codeOf(ch) - (offset + index))
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * StringDecoder.decodeAlt receives the source and a single narrowed seed.
         */
        @JvmField
        val PAKE_FAILED: String = StringDecoder.decodeAlt("", (RandomSource.value() xor 0x5fa4).toShort())

        /**
         * The 0xffff... masks are negative Int literals; after toShort only their low 16 bits
         * affect the seed.
         */
        @JvmField
        val NO_RESPONSE: String = run {
            val first = (SeedRandom.value() xor 0xfffff5ed.toInt()).toShort()
            val second = (SeedRandom.value() xor 0xffff8c9c.toInt()).toShort()
            SecurityUtils.decodePair("", first, second)
        }

        /**
         * Offset counts twice: code + 2 * offset + index, so offset 3, index 1, code 70 gives 77.
         */
        @JvmField
        val INVALID_RECORD_SIZE: String = run {
            val offset = (LongTable.value() xor 0x3a26).toShort().toInt()
            val codePoints = IntArray(20)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.codeOf(ch)
                codePoints[index] = scheme.charOf(offset + offset + index + code)
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * Two separate RandomSource reads, each XORed with its own mask, feed
         * RuntimeUtil.decodeString.
         */
        @JvmField
        val INVALID_KEY_LENGTH: String = run {
            val firstSeed = RandomSource.value()
            val secondSeed = RandomSource.value()
            RuntimeUtil.decodeString("", (firstSeed xor 0x593e).toShort(), (secondSeed xor 0x13ab).toShort())
        }

        /**
         * ElfUtils.decodeSingle receives the source and one seed derived from SeedRandom.
         */
        @JvmField
        val HASH_MISMATCH: String = ElfUtils.decodeSingle("", (SeedRandom.value() xor 0xffffa349.toInt()).toShort())

        /**
         * Mirror of INVALID_RECORD_SIZE: subtracts 2 * offset + index instead of adding it.
         */
        @JvmField
        val FAILED_TO_BOND: String = run {
            val offset = (LongTable.value() xor 0x3817).toShort().toInt()
            val codePoints = IntArray(31)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                codePoints[index] = scheme.charOf(scheme.codeOf(ch) - (offset + offset + index))
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * Precedence matters: index * step is computed first, XORed with offset, then added; index
         * 2, step 3, offset 5 gives 6 xor 5 = 3.
         */
        @JvmField
        val FAILED_TO_AUTHENTICATE: String = run {
            val offset = (SeedTable.keySlot19() xor 0x6d6d).toShort().toInt()
            val step = (SeedTable.keySlot19() xor 0x4690).toShort().toInt()
            val codePoints = IntArray(42)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.codeOf(ch)
                val mix = index * step xor offset
                codePoints[index] = scheme.charOf(mix + code)
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * The XOR makes the shift non-monotonic: offset 4 gives shifts 4, 5, 6, 7, 0 for indices 0
         * through 4.
         */
        @JvmField
        val DISPLAY_CERT_REJECTED: String = run {
            val offset = (RandomSource.value() xor 0x3a3a).toShort().toInt()
            val codePoints = IntArray(47)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                codePoints[index] = scheme.charOf((offset xor index) + scheme.codeOf(ch))
                index++
            }
            String(codePoints, 0, index)
        }

        /**
         * Both seeds come from successive SeedTable.keySlot19 reads with separate masks before
         * CipherHelper.decodeTwo.
         */
        @JvmField
        val COMMUNICATION_ERROR: String = CipherHelper.decodeTwo("", (SeedTable.keySlot19() xor 0xb0d).toShort(), (SeedTable.keySlot19() xor 0x1342).toShort())

        /**
         * Subtracts offset + index and then extra, so the two seed-derived values combine into one
         * constant shift.
         */
        @JvmField
        val BAD_OPCODE: String = run {
            val offset = (LongTable.value() xor 0x2c5c).toShort().toInt()
            val extra = (LongTable.value() xor 0x223e).toShort().toInt()
            val codePoints = IntArray(11)
            val cursor = CharCursor("")
            var index = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                codePoints[index] = scheme.charOf(scheme.codeOf(ch) - (offset + index) - extra)
                index++
            }
            String(codePoints, 0, index)
        }
    }
}
