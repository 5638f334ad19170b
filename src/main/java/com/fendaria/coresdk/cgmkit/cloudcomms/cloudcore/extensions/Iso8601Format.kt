/*
 * Holds three shared SimpleDateFormat instances, built once when the object initializes, and wraps
 * formatting and parsing with null handling. Each pattern and the time zone id are rebuilt
 * character by character from encoded text before use. The zone is applied only to the two UTC
 * formats, so local keeps the JVM default zone. Callers pick one of the public formats and pass it
 * to the two conversion methods.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import codec.CharCursor
import app.loader.CodeUnitScheme
import codec.PrimaryDecoder
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedTable

object Iso8601Format {
    private val localFormat: SimpleDateFormat
    private val utcFormat: SimpleDateFormat
    private val utcWithoutTimeFormat: SimpleDateFormat

    // Date patterns and the time zone id are stored encoded and decoded here.
    init {
        val pattern = PrimaryDecoder.decode(
            "",
            (SeedProvider.seed() xor 0x1bee).toShort(),
            (SeedProvider.seed() xor 0x43dc).toShort()
        )
        utcFormat = SimpleDateFormat(pattern, Locale.US)

        val shortPattern = run {
            val key = (SeedGenerator.seed() xor 0x706).toShort()
            val codePoints = IntArray(10)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.nextCodePoint()
                val scheme = CodeUnitScheme.of(code)
                val value = scheme.codeToValue(code)
                // Each value is shifted by the key XORed with its position, then turned back into
                // a code point; more than 10 characters would overrun the array.
                codePoints[length] = scheme.valueToCode((key.toInt() xor length) + value)
                length++
            }
            String(codePoints, 0, length)
        }
        utcWithoutTimeFormat = SimpleDateFormat(shortPattern, Locale.US)

        val customPattern = run {
            val offset = (SeedTable.seed() xor 0x245c).toShort()
            val shift = (SeedTable.seed() xor 0x439).toShort()
            val codePoints = IntArray(32)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.nextCodePoint()
                val scheme = CodeUnitScheme.of(code)
                val value = scheme.codeToValue(code)
                // Unlike the short pattern, this one adds the offset plus the index and subtracts
                // the shift.
                codePoints[length] = scheme.valueToCode((offset.toInt() + length) + value - shift.toInt())
                length++
            }
            String(codePoints, 0, length)
        }
        localFormat = SimpleDateFormat(customPattern, Locale.US)

        // Both UTC formats get an explicit time zone.
        val timeZoneId = run {
            val offset = (SeedGenerator.seed() xor 0x29e6).toShort()
            val shift = (SeedGenerator.seed() xor 0x934).toShort()
            val codePoints = IntArray(3)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val code = cursor.nextCodePoint()
                val scheme = CodeUnitScheme.of(code)
                // This reverses direction, subtracting the offset plus the index and the shift, so
                // the adjustment grows by one per position.
                codePoints[length] = scheme.valueToCode(
                    scheme.codeToValue(code) - (offset.toInt() + length) - shift.toInt()
                )
                length++
            }
            String(codePoints, 0, length)
        }
        utcFormat.timeZone = TimeZone.getTimeZone(timeZoneId)
        utcWithoutTimeFormat.timeZone = TimeZone.getTimeZone(timeZoneId)
    }

    /**
     * These expose the very instances built in init, so every caller shares them.
     */
    val local = localFormat
    val utc = utcFormat
    val utcWithoutTime = utcWithoutTimeFormat

    /**
     * A null date yields null rather than being formatted.
     */
    fun convertDateToString(format: SimpleDateFormat, date: Date?): String? {
        return date?.let { format.format(it) }
    }

    fun convertStringToDate(format: SimpleDateFormat, string: String?): Date? {
        string ?: return null

        // Any exception yields null, so callers can't tell a malformed string from a null input.
        return try {
            format.parse(string)
        } catch (ex: Exception) {
            null
        }
    }
}
