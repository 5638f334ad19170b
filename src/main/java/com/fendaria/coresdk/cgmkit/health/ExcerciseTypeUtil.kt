/*
 * Builds a read-only map from integer ids to text, where each text is produced at initialization
 * by running a decoding step over an encoded string with 16-bit keys derived from the imported
 * source objects' value() results. Most entries call decodeCodeUnits with a lambda that turns a
 * unit's position and value into a new value; the others pass their keys to one of the imported
 * decoder objects. Because the map is a top-level property, every decoding runs once, eagerly,
 * when the file's holder class is initialized, and every source read happens then. Keys are Int
 * and values String; mapOf keeps insertion order, so iteration ends with id 0 and then 83.
 */
package com.fendaria.coresdk.cgmkit.health

import app.loader.BiasSource
import app.loader.CharCipher
import app.loader.CharCodec
import app.loader.CharCursor
import app.loader.CharDecoder
import app.loader.CodeUnitScheme
import app.loader.KeySource
import app.loader.KeyTable
import app.loader.MaskSource
import app.loader.NonceSource
import app.loader.OffsetSource
import app.loader.SaltSource
import app.loader.SeedSource
import app.loader.ShiftSource
import app.loader.StringCipher
import app.loader.StringCodec
import app.loader.StringDecoder
import app.loader.StringUnmasker
import app.loader.TextCipher
import app.loader.TextCodec
import app.loader.TextDecoder
import app.loader.TextUnmasker

/**
 * Rebuilds a string from its encoded code units: each unit is mapped to a value,
 * shifted by [transform] using its position, and mapped back to a code point.
 */
private inline fun decodeCodeUnits(encoded: String, capacity: Int, transform: (index: Int, value: Int) -> Int): String {
    // The buffer holds capacity slots, so capacity must be at least the number of units the cursor
    // yields; one extra unit makes the write to codePoints[index] throw
    // ArrayIndexOutOfBoundsException.
    val codePoints = IntArray(capacity)
    val cursor = CharCursor(encoded)
    // index is both the write slot and the position handed to transform, so the first unit is
    // transformed with position 0.
    var index = 0
    while (cursor.hasNext()) {
        val unit = cursor.next()
        // The scheme is chosen per unit, and the same scheme both reads the unit's value and turns
        // the transformed value back into a code point.
        val scheme = CodeUnitScheme.of(unit)
        codePoints[index] = scheme.fromValue(transform(index, scheme.toValue(unit)))
        index++
    }
    // Only the first index slots were filled, so unused capacity is dropped; capacity is an upper
    // bound, not the result length.
    return String(codePoints, 0, index)
}

// Exercise type ids mapped to their names.
val EXERCISE_TYPE_STRING_TO_INT_MAP: Map<Int, String> = mapOf(
    2 to run {
        // toShort().toInt() keeps the low 16 bits and sign-extends them, so key lies in
        // -32768..32767; a low half of 0x9000, for example, becomes -28672.
        val key = (NonceSource.value() xor 0x1c62).toShort().toInt()
        decodeCodeUnits("", 9) { index, value ->
            val mask = KeyTable.table[index % KeyTable.table.size].toInt()
            // The next line is mask xor shift written with and/or/inv, where shift is twice key
            // plus the position and mask cycles through KeyTable.table; with a four-entry table,
            // position 5 uses entry 1. An empty table would make the modulo throw
            // ArithmeticException.
            val shift = key + key + index
            ((mask.inv() and shift) or (shift.inv() and mask)) + value
        }
    },
    4 to run {
        val seed = OffsetSource.value()
        // (~s and ~0x36) or (0x36 and s) is the complement of s xor 0x36, so after toShort the key
        // is the low 16 bits of seed xor 0xffc9.
        val key = ((seed.inv() and 0x36.inv()) or (0x36 and seed)).toShort().toInt()
        // Each value has key plus its position subtracted; key 3 at position 2 lowers the value by
        // 5.
        decodeCodeUnits("", 8) { index, value -> value - (key + index) }
    },
    5 to run {
        val seed = ShiftSource.value()
        // (~s or X) and (s or ~X) equals s xor ~X, so this key is seed xor 0x3000, since 0x3000 is
        // the complement of 0xffffcfff; later entries repeat this pattern with other constant
        // pairs.
        val key = ((seed.inv() or 0xffffcfff.toInt()) and (seed or 0x3000)).toShort().toInt()
        // Subtracts three times key plus the position; key 2 at position 1 subtracts 7.
        decodeCodeUnits("", 10) { index, value -> value - (key + key + key + index) }
    },
    8 to run {
        val seed = ShiftSource.value()
        // The first key reuses the seed read above, while the second comes from a further
        // ShiftSource.value() call made afterwards, because Kotlin evaluates arguments left to
        // right.
        CharDecoder.decode(
            "",
            ((seed.inv() or 0xffffaaca.toInt()) and (seed or 0x5535)).toShort(),
            (ShiftSource.value() xor 0x2120).toShort()
        )
    },
    9 to StringCodec.decode("", (NonceSource.value() xor 0x58d5).toShort()),
    10 to run {
        // first is computed before seed is read, so the two ShiftSource.value() calls happen in
        // this order and feed the first and second key respectively.
        val first = (ShiftSource.value() xor 0x6f11).toShort()
        val seed = ShiftSource.value()
        // By the same identity as the id 5 entry, the second key is seed xor 0x77ec.
        TextUnmasker.decode("", first, ((seed.inv() or 0xffff8813.toInt()) and (seed or 0x77ec)).toShort())
    },
    11 to StringCipher.decode("", (KeySource.value() xor 0x13da).toShort()),
    13 to run {
        val seed = OffsetSource.value()
        // This form yields seed xor 0xffffaa3e, so only seed xor 0xaa3e survives the truncation to
        // 16 bits.
        KeyTable.decode("", ((seed.inv() or 0x55c1) and (seed or 0xffffaa3e.toInt())).toShort())
    },
    14 to run {
        val key = (ShiftSource.value() xor 0x63d2).toShort().toInt()
        // key and step come from two separate ShiftSource.value() calls made in this order.
        val step = (ShiftSource.value() xor 0x556f).toShort().toInt()
        decodeCodeUnits("", 7) { index, value ->
            val scaled = index * step
            // (a or b) and (~a or ~b) is a xor b, so shift is (index * step) xor key; the product
            // is Int arithmetic and wraps on overflow.
            val shift = (scaled or key) and (scaled.inv() or key.inv())
            shift + value
        }
    },
    16 to run {
        val seed = SaltSource.value()
        // Before truncation this is the complement of seed xor 0x22b6.
        val key = ((seed.inv() and 0x22b6.inv()) or (0x22b6 and seed)).toShort().toInt()
        // Adds index xor key to each value, so position 0 adds key itself.
        decodeCodeUnits("", 7) { index, value ->
            ((index.inv() and key) or (key.inv() and index)) + value
        }
    },
    25 to run {
        val first = (MaskSource.value() xor 0x78e9).toShort()
        val seed = MaskSource.value()
        // The second key is seed xor 0x1555 by the identity noted for id 5.
        StringDecoder.decode("", first, ((seed.inv() or 0xffffeaaa.toInt()) and (seed or 0x1555)).toShort())
    },
    26 to run {
        val seed = ShiftSource.value()
        // (~s and C) or (~C and s) is plain seed xor 0x4cee.
        val key = ((seed.inv() and 0x4cee) or (0x4cee.inv() and seed)).toShort().toInt()
        val bias = (ShiftSource.value() xor 0x1609).toShort().toInt()
        // Subtracts key plus the position and then a fixed bias; key 4, bias 10 at position 1
        // subtracts 15.
        decodeCodeUnits("", 13) { index, value -> value - (key + index) - bias }
    },
    27 to run {
        val first = (ShiftSource.value() xor 0x26e3).toShort()
        val seed = ShiftSource.value()
        StringUnmasker.decode("", first, ((seed.inv() and 0x2be7) or (0x2be7.inv() and seed)).toShort())
    },
    28 to run {
        val seed = SaltSource.value()
        TextCipher.decode("", ((seed.inv() and 0xfa9.inv()) or (0xfa9 and seed)).toShort())
    },
    29 to run {
        val firstSeed = SaltSource.value()
        val secondSeed = SaltSource.value()
        // Two separate SaltSource reads supply the two keys, the first read going to the first
        // key.
        CharCipher.decode(
            "",
            ((firstSeed.inv() and 0x3877.inv()) or (0x3877 and firstSeed)).toShort(),
            ((secondSeed.inv() or 0x3586) and (secondSeed or 0xffffca79.toInt())).toShort()
        )
    },
    31 to run {
        val seed = SaltSource.value()
        // Gives seed xor 0xffff95cc, whose low 16 bits are seed xor 0x95cc.
        val key = ((seed.inv() or 0x6a33) and (seed or 0xffff95cc.toInt())).toShort().toInt()
        decodeCodeUnits("", 11) { index, value ->
            val mask = KeyTable.table[index % KeyTable.table.size].toInt()
            val shift = key + index
            // Subtracts (key + index) xor the table entry for this position, where the id 2 entry
            // adds its table-based term.
            value - ((shift.inv() and mask) or (mask.inv() and shift))
        }
    },
    32 to TextDecoder.decode("", (MaskSource.value() xor 0x4429).toShort(), (MaskSource.value() xor 0x6309).toShort()),
    33 to run {
        val seed = BiasSource.value()
        // The xor constant 0x87 changes only bits 0, 1, 2 and 7 of the seed.
        val key = ((seed.inv() and 0x87) or (0x87.inv() and seed)).toShort().toInt()
        // Subtracts key xor index, so position 0 subtracts key itself.
        decodeCodeUnits("", 15) { index, value ->
            value - ((key.inv() and index) or (index.inv() and key))
        }
    },
    34 to StringDecoder.decode("", (NonceSource.value() xor 0xa6b).toShort()),
    35 to run {
        val key = (BiasSource.value() xor 0x176d).toShort().toInt()
        decodeCodeUnits("", 8) { index, value -> value - (key + index) }
    },
    36 to run {
        val key = (ShiftSource.value() xor 0x468a).toShort().toInt()
        decodeCodeUnits("", 29) { index, value -> value - (key + key + key + index) }
    },
    37 to run {
        val first = (BiasSource.value() xor 0x47f6).toShort()
        val seed = BiasSource.value()
        CharDecoder.decode("", first, ((seed.inv() and 0x72a5) or (0x72a5.inv() and seed)).toShort())
    },
    38 to run {
        val seed = SeedSource.value()
        StringCodec.decode("", ((seed.inv() or 0x6dda) and (seed or 0xffff9225.toInt())).toShort())
    },
    39 to run {
        // Only the low 16 bits survive toShort, so this key is the low half of the source value
        // xor 0x9888.
        val key = (OffsetSource.value() xor 0xffff9888.toInt()).toShort().toInt()
        val step = (OffsetSource.value() xor 0xffff9be1.toInt()).toShort().toInt()
        // Subtracts (index * step) xor key; key and step come from two OffsetSource reads in this
        // order.
        decodeCodeUnits("", 10) { index, value -> value - ((index * step) xor key) }
    },
    44 to run {
        val seed = MaskSource.value()
        StringCipher.decode("", ((seed.inv() and 0x2150) or (0x2150.inv() and seed)).toShort())
    },
    46 to KeyTable.decode("", (BiasSource.value() xor 0x6f39).toShort()),
    47 to run {
        val firstSeed = ShiftSource.value()
        val secondSeed = ShiftSource.value()
        StringCipher.decode(
            "",
            ((firstSeed.inv() and 0x11b7) or (0x11b7.inv() and firstSeed)).toShort(),
            ((secondSeed.inv() or 0xffffed56.toInt()) and (secondSeed or 0x12a9)).toShort()
        )
    },
    48 to run {
        val seed = SaltSource.value()
        val key = ((seed.inv() and 0x799.inv()) or (0x799 and seed)).toShort().toInt()
        decodeCodeUnits("", 7) { index, value ->
            ((key or index) and (index.inv() or key.inv())) + value
        }
    },
    50 to run {
        val firstSeed = MaskSource.value()
        val secondSeed = MaskSource.value()
        StringDecoder.decode(
            "",
            ((firstSeed.inv() and 0x8bd) or (0x8bd.inv() and firstSeed)).toShort(),
            ((secondSeed.inv() or 0xfffff106.toInt()) and (secondSeed or 0xef9)).toShort()
        )
    },
    51 to run {
        val keySeed = ShiftSource.value()
        // key and bias each take their own ShiftSource read, key first.
        val key = ((keySeed.inv() or 0xffff845d.toInt()) and (keySeed or 0x7ba2)).toShort().toInt()
        val biasSeed = ShiftSource.value()
        val bias = ((biasSeed.inv() or 0xffff8c23.toInt()) and (biasSeed or 0x73dc)).toShort().toInt()
        // Same subtraction as the id 26 entry, with both offsets derived through the (~s or X) and
        // (s or ~X) identity.
        decodeCodeUnits("", 12) { index, value -> value - (key + index) - bias }
    },
    52 to run {
        val first = (SaltSource.value() xor 0xfffff171.toInt()).toShort()
        val seed = SaltSource.value()
        StringUnmasker.decode("", first, ((seed.inv() or 0x169c) and (seed or 0xffffe963.toInt())).toShort())
    },
    53 to run {
        val key = (ShiftSource.value() xor 0x79b2).toShort().toInt()
        // Adds three times key plus the position rather than subtracting it.
        decodeCodeUnits("", 6) { index, value -> key + key + key + index + value }
    },
    54 to run {
        val keySeed = NonceSource.value()
        val key = ((keySeed.inv() or 0xffffe83a.toInt()) and (keySeed or 0x17c5)).toShort().toInt()
        val stepSeed = NonceSource.value()
        val step = ((stepSeed.inv() and 0x426b) or (0x426b.inv() and stepSeed)).toShort().toInt()
        // The subtracted term mixes a cycling table entry with a linear index * step + key, so it
        // changes with every position.
        decodeCodeUnits("", 13) { index, value ->
            value - (KeyTable.table[index % KeyTable.table.size].toInt() xor (index * step + key))
        }
    },
    55 to run {
        val seed = MaskSource.value()
        TextCodec.decode("", ((seed.inv() and 0x5b81) or (0x5b81.inv() and seed)).toShort())
    },
    56 to run {
        val firstSeed = SeedSource.value()
        val secondSeed = SeedSource.value()
        TextDecoder.decode(
            "",
            ((firstSeed.inv() or 0x3978) and (firstSeed or 0xffffc687.toInt())).toShort(),
            ((secondSeed.inv() and 0x117e.inv()) or (0x117e and secondSeed)).toShort()
        )
    },
    57 to run {
        val seed = NonceSource.value()
        val key = ((seed.inv() or 0xffffcf3f.toInt()) and (seed or 0x30c0)).toShort().toInt()
        // Subtracts index xor key, with key being seed xor 0x30c0.
        decodeCodeUnits("", 16) { index, value ->
            value - ((index.inv() and key) or (key.inv() and index))
        }
    },
    58 to StringDecoder.decode("", (KeySource.value() xor 0x2094).toShort()),
    59 to run {
        val seed = SeedSource.value()
        val key = ((seed.inv() and 0xd0b.inv()) or (0xd0b and seed)).toShort().toInt()
        decodeCodeUnits("", 11) { index, value -> value - (key + index) }
    },
    60 to run {
        val seed = SaltSource.value()
        val key = ((seed.inv() and 0x2f75.inv()) or (0x2f75 and seed)).toShort().toInt()
        decodeCodeUnits("", 7) { index, value -> value - (key + key + key + index) }
    },
    61 to run {
        val firstSeed = ShiftSource.value()
        val secondSeed = ShiftSource.value()
        CharDecoder.decode(
            "",
            ((firstSeed.inv() and 0x63f1) or (0x63f1.inv() and firstSeed)).toShort(),
            ((secondSeed.inv() or 0xffffc215.toInt()) and (secondSeed or 0x3dea)).toShort()
        )
    },
    62 to StringCodec.decode("", (MaskSource.value() xor 0x4cce).toShort()),
    63 to run {
        val keySeed = ShiftSource.value()
        val key = ((keySeed.inv() or 0xfffff9ef.toInt()) and (keySeed or 0x610)).toShort().toInt()
        val stepSeed = ShiftSource.value()
        val step = ((stepSeed.inv() and 0x6ad7) or (0x6ad7.inv() and stepSeed)).toShort().toInt()
        decodeCodeUnits("", 11) { index, value ->
            val scaled = index * step
            // Subtracts (index * step) xor key, written in the and/or form.
            value - ((scaled.inv() and key) or (key.inv() and scaled))
        }
    },
    64 to run {
        val seed = MaskSource.value()
        StringCipher.decode("", ((seed.inv() and 0x4be) or (0x4be.inv() and seed)).toShort())
    },
    65 to run {
        val key = (OffsetSource.value() xor 0xfffff26f.toInt()).toShort().toInt()
        // Subtracts twice key plus the position.
        decodeCodeUnits("", 8) { index, value -> value - (key + key + index) }
    },
    66 to run {
        val seed = SaltSource.value()
        val key = ((seed.inv() or 0x6b1c) and (seed or 0xffff94e3.toInt())).toShort().toInt()
        val step = (SaltSource.value() xor 0xffff81b9.toInt()).toShort().toInt()
        // Adds (index * step) xor key; step comes from a second SaltSource read made after the
        // key's.
        decodeCodeUnits("", 6) { index, value -> ((index * step) xor key) + value }
    },
    68 to run {
        val key = (SeedSource.value() xor 0xffffff71.toInt()).toShort().toInt()
        // Adds key xor index; the negative literal matters only in its low 16 bits, 0xff71.
        decodeCodeUnits("", 13) { index, value -> (key xor index) + value }
    },
    69 to run {
        val firstSeed = KeySource.value()
        val secondSeed = KeySource.value()
        StringDecoder.decode(
            "",
            ((firstSeed.inv() and 0x2335) or (0x2335.inv() and firstSeed)).toShort(),
            ((secondSeed.inv() and 0x382d) or (0x382d.inv() and secondSeed)).toShort()
        )
    },
    70 to run {
        val keySeed = NonceSource.value()
        val key = ((keySeed.inv() or 0xffff8265.toInt()) and (keySeed or 0x7d9a)).toShort().toInt()
        val biasSeed = NonceSource.value()
        val bias = ((biasSeed.inv() or 0xffffe337.toInt()) and (biasSeed or 0x1cc8)).toShort().toInt()
        // Subtracts key plus the position and a bias, each from its own NonceSource read.
        decodeCodeUnits("", 16) { index, value -> value - (key + index) - bias }
    },
    71 to run {
        val first = (SaltSource.value() xor 0xffffb914.toInt()).toShort()
        val seed = SaltSource.value()
        StringUnmasker.decode("", first, ((seed.inv() or 0x158c) and (seed or 0xffffea73.toInt())).toShort())
    },
    72 to run {
        val seed = BiasSource.value()
        val key = ((seed.inv() or 0xffffe734.toInt()) and (seed or 0x18cb)).toShort().toInt()
        // Adds three times key plus the position.
        decodeCodeUnits("", 7) { index, value -> key + key + key + index + value }
    },
    73 to run {
        val seed = SaltSource.value()
        CharCipher.decode(
            "",
            ((seed.inv() and 0x4b48.inv()) or (0x4b48 and seed)).toShort(),
            (SaltSource.value() xor 0xffff85d7.toInt()).toShort()
        )
    },
    74 to run {
        val seed = OffsetSource.value()
        TextCodec.decode("", ((seed.inv() and 0x308c.inv()) or (0x308c and seed)).toShort())
    },
    75 to run {
        val keySeed = MaskSource.value()
        val key = ((keySeed.inv() and 0x6b0f) or (0x6b0f.inv() and keySeed)).toShort().toInt()
        val biasSeed = MaskSource.value()
        val bias = ((biasSeed.inv() and 0xf9e) or (0xf9e.inv() and biasSeed)).toShort().toInt()
        // Adds key, position and bias, where the id 70 entry subtracts them.
        decodeCodeUnits("", 11) { index, value -> key + index + value + bias }
    },
    76 to run {
        val seed = BiasSource.value()
        CharCodec.decode("", ((seed.inv() or 0xffffadfa.toInt()) and (seed or 0x5205)).toShort())
    },
    78 to run {
        val seed = SeedSource.value()
        val key = ((seed.inv() and 0x6f90.inv()) or (0x6f90 and seed)).toShort().toInt()
        decodeCodeUnits("", 10) { index, value ->
            val mask = KeyTable.table[index % KeyTable.table.size].toInt()
            // Same table-based addition as the id 2 entry, with a key from SeedSource.
            val shift = key + key + index
            ((mask.inv() and shift) or (shift.inv() and mask)) + value
        }
    },
    79 to KeyTable.unmask("", (BiasSource.value() xor 0x2882).toShort()),
    80 to run {
        val seed = MaskSource.value()
        KeyTable.unscramble("", ((seed.inv() and 0x2644) or (0x2644.inv() and seed)).toShort())
    },
    81 to run {
        val firstSeed = SaltSource.value()
        val secondSeed = SaltSource.value()
        CharDecoder.decode(
            "",
            ((firstSeed.inv() or 0x1927) and (firstSeed or 0xffffe6d8.toInt())).toShort(),
            ((secondSeed.inv() and 0x4bfb.inv()) or (0x4bfb and secondSeed)).toShort()
        )
    },
    82 to run {
        val seed = SaltSource.value()
        StringCodec.decode("", ((seed.inv() and 0x34ac.inv()) or (0x34ac and seed)).toShort())
    },
    0 to run {
        // The id 0 entry sits after id 82, so in the map's iteration order it comes second to
        // last.
        val seed = ShiftSource.value()
        val key = ((seed.inv() or 0xffffcee9.toInt()) and (seed or 0x3116)).toShort().toInt()
        val step = (ShiftSource.value() xor 0x7230).toShort().toInt()
        decodeCodeUnits("", 12) { index, value ->
            val scaled = index * step
            // (~a or ~b) and (a or b) is again a xor b, so the subtracted term is (index * step)
            // xor key.
            value - ((scaled.inv() or key.inv()) and (scaled or key))
        }
    },
    83 to run {
        val seed = SeedSource.value()
        StringCipher.decode("", ((seed.inv() and 0x40a1.inv()) or (0x40a1 and seed)).toShort())
    }
)
