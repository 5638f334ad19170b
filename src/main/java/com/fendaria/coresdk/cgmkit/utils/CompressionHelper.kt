/*
 * Compresses strings or byte arrays into GZIP bytes and expands them back, and computes keyed MAC
 * digests over UTF-8 text. Each GZIP method writes to or reads from an in-memory stream, and turns
 * any IOException into an IllegalArgumentException whose message is built at run time from seeded
 * keys. MAC requests flow from calculateHMACForBulkData through calculateHMACAsString into
 * calculateHMAC, which builds its algorithm name at run time and keeps only the first half of the
 * digest.
 */
package com.fendaria.coresdk.cgmkit.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import codec.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CodecUtils
import app.loader.LongTable
import app.loader.MersenneRandom
import app.loader.RandomSource
import app.loader.RandomSource2
import app.loader.ReflectiveHelper
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SensorDataUtils
import codec.StringDecoder

object CompressionHelper {
    fun gzip(content: String): ByteArray {
        val bos = ByteArrayOutputStream()
        try {
            // The use block closes the writer, which finishes the GZIP trailer before toByteArray
            // reads the buffer, so the result is a complete archive; Kotlin's bufferedWriter
            // encodes as UTF-8, matching unGzipToString.
            GZIPOutputStream(bos).bufferedWriter().use { it.write(content) }
        } catch (e: IOException) {
            val left = CodecUtils.decode("", (RandomSource.seed() xor 0x7ef5).toShort())
            val right = SensorDataUtils.decodeShortArg("", (SeedGenerator.seed() xor 0x5d87).toShort(), (SeedGenerator.seed() xor 0x3c56).toShort())
            throw IllegalArgumentException(left + content + right)
        }
        return bos.toByteArray()
    }

    fun gzip(content: ByteArray): ByteArray {
        val bos = ByteArrayOutputStream()
        try {
            GZIPOutputStream(bos).buffered().use { it.write(content) }
        } catch (e: IOException) {
            // Message prefix, decoded one code unit at a time
            val leftKey = (LongTable.seed() xor 0x7d57).toShort()
            val leftCodes = IntArray(35)
            val leftCursor = CharCursor("")
            var leftLength = 0
            while (leftCursor.hasNext()) {
                val unit = leftCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // Each unit's decoded value is lowered by leftKey plus its position, so position 0
                // subtracts leftKey and position 2 subtracts leftKey + 2; leftCodes holds at most
                // 35 units.
                leftCodes[leftLength] = scheme.encode(scheme.decode(unit) - (leftKey + leftLength))
                leftLength++
            }
            val left = String(leftCodes, 0, leftLength)
            // Message suffix, decoded one code unit at a time
            val rightKey = (LongTable.seed() xor 0x7baf).toShort()
            val rightCodes = IntArray(1)
            val rightCursor = CharCursor("")
            var rightLength = 0
            while (rightCursor.hasNext()) {
                val unit = rightCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // Here the offset is three times rightKey plus the position, and rightCodes holds
                // only one unit.
                rightCodes[rightLength] = scheme.encode(scheme.decode(unit) - (rightKey * 3 + rightLength))
                rightLength++
            }
            val right = String(rightCodes, 0, rightLength)
            throw IllegalArgumentException(left + content + right)
        }
        return bos.toByteArray()
    }

    fun calculateHMAC(content: String, secret: String): ByteArray {
        try {
            // Algorithm name, decoded one code unit at a time
            val key = (SeedGenerator.seed() xor 0x35fb).toShort()
            val codes = IntArray(10)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // The offset is twice the key plus the position, and the name may use at most 10
                // units; the same name selects both the Mac and the SecretKeySpec.
                codes[length] = scheme.encode(scheme.decode(unit) - (key + key + length))
                length++
            }
            val algorithm = String(codes, 0, length)
            val hmac = Mac.getInstance(algorithm)
            val keyBytes = secret.toByteArray(StandardCharsets.UTF_8)
            hmac.init(SecretKeySpec(keyBytes, algorithm))
            val digest = hmac.doFinal(content.toByteArray(StandardCharsets.UTF_8))
            // Integer division keeps the first half of the digest: a 32-byte digest gives 16
            // bytes, and a 5-byte one would give 2.
            return digest.copyOf(digest.size / 2)
        } catch (e: GeneralSecurityException) {
            // Any algorithm or key failure leaves this method as an unchecked RuntimeException
            // that wraps the original.
            throw RuntimeException(e)
        }
    }

    fun calculateHMACAsString(content: String, secret: String): String {
        return try {
            Base64URLHelper.encodeToBase64NoWrap(calculateHMAC(content, secret))
        } catch (e: NoSuchAlgorithmException) {
            ""
        } catch (e: InvalidKeyException) {
            ""
        }
    }

    fun calculateHMACForBulkData(accountId: UUID, content: String): String {
        val prefix = ReflectiveHelper.decode("", (MersenneRandom.seed() xor 0x19f2).toShort(), (MersenneRandom.seed() xor 0x7051).toShort())
        // The MAC secret is the decoded prefix followed by the account UUID's string form, so each
        // account gets a distinct key.
        return calculateHMACAsString(content, prefix + accountId)
    }

    /**
     * Formats every byte with a run-time pattern and joins the pieces with no separator.
     */
    fun ByteArray.toHexString(): String = joinToString("") {
        // Format pattern, decoded one code unit at a time
        val key = (SeedProvider.seed() xor 0x7a17).inv().toShort()
        val codes = IntArray(4)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val unit = cursor.next()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            val mask = StringDecoder.keys[length % StringDecoder.keys.size]
            // The mask cycles through StringDecoder.keys by position, and each unit's value is
            // lowered by the mask XOR the key plus the position.
            codes[length] = scheme.encode(scheme.decode(unit) - (mask.toInt() xor (key + length)))
            length++
        }
        // The pattern is rebuilt for every byte, since the decoding runs inside the lambda.
        String.format(String(codes, 0, length), it)
    }

    fun unGzipToData(content: ByteArray): ByteArray {
        return try {
            // The whole decompressed stream is read into memory, so input with a bad header or a
            // cut-off body raises an IOException and reaches the catch.
            GZIPInputStream(ByteArrayInputStream(content)).buffered().use { bis ->
                bis.readBytes()
            }
        } catch (e: IOException) {
            // Message, decoded one code unit at a time
            val key = (RandomSource2.seed() xor 0xfd04).toShort()
            val step = (RandomSource2.seed() xor 0x697f).inv().toShort()
            val codes = IntArray(60)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val unit = cursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                // The offset for position n is n times step, XOR key, so position 0 subtracts key
                // itself.
                codes[length] = scheme.encode(scheme.decode(unit) - ((length * step) xor key.toInt()))
                length++
            }
            throw IllegalArgumentException(String(codes, 0, length))
        }
    }

    fun unGzipToString(content: ByteArray): String {
        return try {
            // Decodes the decompressed bytes as UTF-8 text, the inverse of the String overload of
            // gzip.
            GZIPInputStream(ByteArrayInputStream(content)).bufferedReader().use {
                it.readText()
            }
        } catch (e: IOException) {
            // Unlike the other methods, this one builds its message in a single
            // StringDecoder.decode call from a seeded key.
            throw IllegalArgumentException(StringDecoder.decode("", (MersenneRandom.seed() xor 0x5a1e).toShort()))
        }
    }
}
