/*
 * Implements a developer logger in which each of the five level methods passes a fixed id, a tag
 * and a message to one private router. The router reduces the id by a value from SeedGenerator to
 * pick one of five cases. Each case decodes parameter names with keys drawn from several seed
 * generators, then checks the tag and then the message for null against those names. Every path
 * returns null, and nothing is written anywhere.
 */
package com.fendaria.coresdk.transmitter.log

import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import kotlin.jvm.internal.Intrinsics
import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeyedDecoder
import app.loader.RandomSource2
import app.loader.ReflectiveHelper
import support.SeedCounter
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import support.SeedSource
import app.loader.SeedTable
import support.StringDecoder

open class DeveloperLogger : IDeveloperLogger {
    // Only checks that the tag and message are not null; the selector picks the decoding used for the parameter names
    private fun route(id: Int, vararg args: Any?): Any? {
        // The divisor comes from SeedGenerator's next state, so the case taken depends on that
        // generator's position as well as the id, and each call advances it; a zero xor result
        // would make % throw ArithmeticException. Kotlin's % keeps the dividend's sign, so the
        // positive ids below give a non-negative selector.
        val selector = id % (SeedGenerator.nextState() xor 0x5748c38c)
        val message: String?
        val messageName: String
        when (selector) {
            // Each case reads args[0] and args[1], so it needs at least two arguments, and it
            // casts both to String?, so a non-String argument throws ClassCastException.
            629 -> {
                val tag = args[0] as String?
                message = args[1] as String?
                val tagKey = (SeedGenerator.nextState() xor 0x7a70.inv()).toShort()
                val tagStep = (SeedGenerator.nextState() xor 0xffffcfd8.toInt()).toShort()
                // Room for at most three decoded units; a longer cursor input would overflow it.
                val tagCodes = IntArray(3)
                val tagCursor = CharCursor("")
                var tagCount = 0
                while (tagCursor.hasNext()) {
                    val cp = tagCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    val offset = scheme.offsetOf(cp)
                    // The shift grows by tagStep per position and is xored with tagKey; at
                    // position 2 with step 5 and key 1, the unit is the offset minus 11.
                    val shift = tagCount * tagStep.toInt()
                    tagCodes[tagCount] = scheme.toUnit(offset - (shift xor tagKey.toInt()))
                    tagCount++
                }
                // Throws when tag is null before the message name is decoded, so a null tag is
                // reported first.
                Intrinsics.checkNotNullParameter(tag, String(tagCodes, 0, tagCount))
                messageName = StringDecoder.decode("", (RandomSource2.nextState() xor 0x1029.inv()).toShort())
            }
            856 -> {
                val tag = args[0] as String?
                message = args[1] as String?
                val tagKey = (SeedRandom.nextState() xor 0x3c47.inv()).toShort()
                val tagCodes = IntArray(3)
                val tagCursor = CharCursor("")
                var tagCount = 0
                while (tagCursor.hasNext()) {
                    val cp = tagCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    val offset = scheme.offsetOf(cp)
                    // Subtracts twice the key plus the position: with a key of 3, position 1
                    // subtracts 7.
                    val doubledKey = tagKey + tagKey
                    tagCodes[tagCount] = scheme.toUnit(offset - (doubledKey + tagCount))
                    tagCount++
                }
                Intrinsics.checkNotNullParameter(tag, String(tagCodes, 0, tagCount))
                val nameKey = (SeedSource.nextState() xor 0x6145).toShort()
                val nameStep = (SeedSource.nextState() xor 0x5721).toShort()
                val nameCodes = IntArray(7)
                val nameCursor = CharCursor("")
                var nameCount = 0
                while (nameCursor.hasNext()) {
                    val cp = nameCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    val offset = scheme.offsetOf(cp)
                    val shift = nameCount * nameStep.toInt()
                    // Adds the shifted key instead of subtracting it, the reverse of the tag loop
                    // above.
                    nameCodes[nameCount] = scheme.toUnit((shift xor nameKey.toInt()) + offset)
                    nameCount++
                }
                messageName = String(nameCodes, 0, nameCount)
            }
            2783 -> {
                val tag = args[0] as String?
                message = args[1] as String?
                val tagKey = (SeedRandom.nextState() xor 0xffffd76d.toInt()).toShort()
                val tagCodes = IntArray(3)
                val tagCursor = CharCursor("")
                var tagCount = 0
                while (tagCursor.hasNext()) {
                    val cp = tagCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    // Adds position xor key to the offset; with key 4, position 1 adds 5.
                    tagCodes[tagCount] = scheme.toUnit((tagCount xor tagKey.toInt()) + scheme.offsetOf(cp))
                    tagCount++
                }
                Intrinsics.checkNotNullParameter(tag, String(tagCodes, 0, tagCount))
                val nameKey = (RandomSource2.nextState() xor 0x100d.inv()).toShort()
                val nameShift = (RandomSource2.nextState() xor 0xffffeff7.toInt()).toShort()
                val nameCodes = IntArray(7)
                val nameCursor = CharCursor("")
                var nameCount = 0
                while (nameCursor.hasNext()) {
                    val cp = nameCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    val offset = scheme.offsetOf(cp)
                    val shift = nameKey + nameCount
                    // Adds the key and the position and removes nameShift; for example, key 10,
                    // position 2 and shift 3 add 9.
                    nameCodes[nameCount] = scheme.toUnit(offset + shift - nameShift)
                    nameCount++
                }
                messageName = String(nameCodes, 0, nameCount)
            }
            5065 -> {
                val tag = args[0] as String?
                message = args[1] as String?
                val tagKey = (SeedSource.nextState() xor 0x685f).toShort()
                val tagShift = (SeedSource.nextState() xor 0x1034).toShort()
                val tagCodes = IntArray(3)
                val tagCursor = CharCursor("")
                var tagCount = 0
                while (tagCursor.hasNext()) {
                    val cp = tagCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    val offset = scheme.offsetOf(cp)
                    val shift = tagKey + tagCount
                    tagCodes[tagCount] = scheme.toUnit(offset - shift - tagShift)
                    tagCount++
                }
                Intrinsics.checkNotNullParameter(tag, String(tagCodes, 0, tagCount))
                // The two draws are taken in this order and used as the first and second keys;
                // swapping them would change the decoded name.
                val firstState = SeedRandom.nextState()
                val secondState = SeedRandom.nextState()
                messageName = ReflectiveHelper.decodeWithShift(
                    "",
                    (firstState xor 0x764e.inv()).toShort(),
                    (secondState xor 0x204b.inv()).toShort()
                )
            }
            5125 -> {
                val tag = args[0] as String?
                message = args[1] as String?
                Intrinsics.checkNotNullParameter(tag, KeyedDecoder.decode("", (SeedProvider.nextState() xor 0x4751).toShort()))
                val nameBase = (SeedCounter.nextState() xor 0x422e).toShort()
                val nameStep = (SeedCounter.nextState() xor 0x69ce).toShort()
                val nameCodes = IntArray(7)
                val nameCursor = CharCursor("")
                var nameCount = 0
                while (nameCursor.hasNext()) {
                    val cp = nameCursor.nextCodePoint()
                    val scheme = CodeUnitScheme.forCodePoint(cp)
                    val offset = scheme.offsetOf(cp)
                    val table = SeedTable.values
                    // Cycles through SeedTable.values by position, so with four entries position 5
                    // uses entry 1; an empty table would make % throw ArithmeticException.
                    val tableKey = table[nameCount % table.size]
                    // Base plus position times step is xored with the table entry before
                    // subtracting: base 2, step 3, position 1 and entry 6 give 5 xor 6 = 3.
                    val shift = nameCount * nameStep.toInt() + nameBase
                    nameCodes[nameCount] = scheme.toUnit(offset - (tableKey.toInt() xor shift))
                    nameCount++
                }
                messageName = String(nameCodes, 0, nameCount)
            }
            else -> return null
        }
        // Reached only from the five cases, so the message is checked after the tag and only when
        // a case matched.
        Intrinsics.checkNotNullParameter(message, messageName)
        return null
    }

    /**
     * Each level method passes its own fixed id and ignores the null result, so which check runs
     * depends on that id and on SeedGenerator's state.
     */
    override fun v(tag: String, message: String) {
        route(131593, tag, message)
    }

    override fun i(tag: String, message: String) {
        route(13327, tag, message)
    }

    override fun d(tag: String, message: String) {
        route(153517, tag, message)
    }

    override fun w(tag: String, message: String) {
        route(511237, tag, message)
    }

    override fun e(tag: String, message: String) {
        route(433160, tag, message)
    }

    /**
     * Forwards any id and arguments unchanged; a matching selector with fewer than two arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    open fun dispatch(id: Int, vararg args: Any?): Any? {
        return route(id, *args)
    }
}
