/*
 * Builds a read-only lookup from sleep stage codes 0 through 7 to label strings, each produced
 * once when the map is initialized from an encoded literal and a key. Some entries hand the
 * literal to decoder helpers with one or two keys. The others run an inline loop: a cursor yields
 * code units, the matching scheme maps each unit to a number, a shift built from the key and the
 * position is applied, and the result is re-encoded. Every key is a seed source result XORed with
 * a constant and cut to a Short.
 */
package com.fendaria.coresdk.cgmkit.health

import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeyTable
import app.loader.RandomSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedTable
import support.StringDecoder
import support.StringDecoder2
import support.ValueSource

// Sleep stage labels are stored encoded and decoded once when the map is built.
val SLEEP_STAGE_TYPE_INT_TO_STRING_MAP: Map<Int, String> = mapOf(
    0 to KeyTable.decode("", (SeedGenerator.seed() xor 0x4ed3).toShort()),
    1 to run {
        // Cutting to Short and widening back to Int sign-extends, so the key can be negative.
        val key = (SeedProvider.seed() xor 0x4c38).toShort().toInt()
        // The buffer holds five code points, so a longer input throws
        // ArrayIndexOutOfBoundsException.
        val codePoints = IntArray(5)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val unit = cursor.nextCodeUnit()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            // The shift grows with position, so repeated input characters give different outputs;
            // with key 2 the shifts are 6, 7 and 8.
            codePoints[index] = scheme.encode(scheme.decode(unit) - (3 * key + index))
            index++
        }
        // Only the first index slots are used, so unfilled slots never reach the label.
        String(codePoints, 0, index)
    },
    2 to StringDecoder2.decode(
        "",
        (SeedProvider.seed() xor 0x4bce).toShort(),
        (SeedProvider.seed() xor 0x7375).toShort()
    ),
    3 to run {
        // inv() flips every bit before the cut to Short, so the key differs from a plain XOR.
        val key = (SeedTable.seed() xor 0x625d).inv().toShort().toInt()
        val codePoints = IntArray(8)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val unit = cursor.nextCodeUnit()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            // This entry adds its shift instead of subtracting it; with key 1 the shifts are 2, 3
            // and 4.
            codePoints[index] = scheme.encode(scheme.decode(unit) + 2 * key + index)
            index++
        }
        String(codePoints, 0, index)
    },
    4 to run {
        val key = (SeedProvider.seed() xor 0x7c46).toShort().toInt()
        val step = (SeedProvider.seed() xor 0x72de).toShort().toInt()
        val codePoints = IntArray(5)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val unit = cursor.nextCodeUnit()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            // The shift is position times step, XORed with key; with key 5 and step 3, index 2
            // gives 6 xor 5, which is 3.
            codePoints[index] = scheme.encode(scheme.decode(unit) - (index * step xor key))
            index++
        }
        String(codePoints, 0, index)
    },
    5 to StringDecoder.decode("", (RandomSource.seed() xor 0xffffda90.toInt()).toShort()),
    6 to run {
        val key = (SeedGenerator.seed() xor 0x1d9a).toShort().toInt()
        val codePoints = IntArray(3)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val unit = cursor.nextCodeUnit()
            val scheme = CodeUnitScheme.forCodeUnit(unit)
            codePoints[index] = scheme.encode(scheme.decode(unit) - (2 * key + index))
            index++
        }
        String(codePoints, 0, index)
    },
    7 to StringDecoder.decodeWithTwoKeys(
        "",
        (ValueSource.seed() xor 0x3585).toShort(),
        (ValueSource.seed() xor 0xbfe).toShort()
    )
)
