/*
 * Holds a Gson-mapped DateTime text and OffsetMinutes count, and sends its property, equality,
 * hash and text operations through one dispatcher, call. Each override passes a fixed opcode, and
 * call picks a branch by the remainder of that opcode over a divisor built from
 * SeedProvider.nextSeed(), so the branch reached depends on that seed. The parsing branch matches
 * dateTime against a built pattern and turns its first group from milliseconds into seconds. The
 * companion copies an instance under a bit mask.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.KeySource
import loader.MaskSource
import app.loader.SeedProvider
import loader.SeparatorDecoder
import loader.StringDecoder
import loader.SuffixDecoder

data class DateTimeOffset(
    @SerializedName("DateTime")
    val dateTime: String,
    @SerializedName("OffsetMinutes")
    val offsetMinutes: Int
) {

    val secondsSince1970: Long
        get() = call(358502) as Long

    override fun equals(other: Any?): Boolean = call(138003, other) as Boolean

    override fun hashCode(): Int = call(266364) as Int

    override fun toString(): String = call(84014) as String

    // Runs the member operation selected by the opcode
    fun call(opcode: Int, vararg args: Any?): Any? =
        when (opcode % (SeedProvider.nextSeed() xor 0x5748c38c)) {
            // Branches 1 and 4 return dateTime, and branches 2 and 5 return offsetMinutes.
            1, 4 -> this.component1()
            2, 5 -> this.component2()
            3 -> {
                // Builds a new instance from args[0] as text and args[1] as Int, so a wrong
                // argument type throws ClassCastException.
                DateTimeOffset(args[0] as String, args[1] as Int)
            }
            6 -> {
                // This stays -1 unless the whole text matches and group 1 is present.
                var dateParsed: Long = -1
                // Decodes the obfuscated pattern text
                val key = (SeedProvider.nextSeed() xor 0xfffff3b3.toInt()).toShort()
                val codes = IntArray(15)
                val cursor = CharCursor("")
                var length = 0
                while (cursor.hasNext()) {
                    val codeUnit = cursor.next()
                    val scheme = CodeUnitScheme.of(codeUnit)
                    codes[length] = scheme.encode(scheme.offset(codeUnit) - (key + key + key + length))
                    length++
                }
                val p = Pattern.compile(String(codes, 0, length))
                val m = p.matcher(this.dateTime)
                // matches() needs the entire dateTime to fit the pattern, not just a substring.
                if (m.matches()) {
                    m.group(1)?.also {
                        // A group that is not a valid long makes toLong throw
                        // NumberFormatException.
                        val dateFromJson = it.toLong()
                        // For example, 1500000000000 ms gives 1500000000 s, and because toSeconds
                        // truncates, 1999 ms gives 1.
                        dateParsed = TimeUnit.MILLISECONDS.toSeconds(dateFromJson)
                    }
                }
                dateParsed
            }
            // Two instances are equal when they are the same reference, or when the other is a
            // DateTimeOffset with equal dateTime and offsetMinutes.
            931 -> this === args[0] || (args[0] is DateTimeOffset &&
                    this.dateTime == (args[0] as DateTimeOffset).dateTime &&
                    this.offsetMinutes == (args[0] as DateTimeOffset).offsetMinutes)
            2764 -> {
                // For example, a dateTime hash of 10 and an offset of 3 give 10*31+3 = 313.
                this.component1().hashCode() * 31 + this.component2()
            }
            4934 -> {
                val seed = KeySource.nextSeed()
                StringDecoder.decode(
                    "",
                    (seed xor 0x796e).toShort()
                ) +
                        this.dateTime + SeparatorDecoder.decode(
                    "",
                    (KeySource.nextSeed() xor 0x32af).toShort(),
                    (KeySource.nextSeed() xor 0x4cd3).toShort()
                ) +
                        this.offsetMinutes + SuffixDecoder.decode(
                    "",
                    (MaskSource.nextSeed() xor 0x3d58).toShort()
                )
            }
            else -> null
        }

    companion object {
        // Copies the given instance, keeping its own values for the fields flagged in the mask
        @JvmStatic
        fun copyWithMask(opcode: Int, vararg args: Any?): Any? =
            when (opcode % (SeedProvider.nextSeed() xor 0x5748c38c)) {
                8 -> {
                    val offset = args[0] as DateTimeOffset
                    val dateTime = args[1] as String?
                    val offsetMinutes = args[2] as Int
                    val mask = args[3] as Int
                    // Bit 1 keeps offset's dateTime and bit 2 keeps its offsetMinutes. With mask 3
                    // the copy equals offset, and with mask 0 a null dateTime throws.
                    offset.copy(
                        if ((mask and 1) != 0) offset.dateTime else dateTime!!,
                        if ((mask and 2) != 0) offset.offsetMinutes else offsetMinutes
                    )
                }
                else -> null
            }
    }

}
