/*
 * Defines the Room migration from schema version 1 to 2 as a stateless singleton. Room calls
 * migrate with the open database, and migrate hands a fixed selector to dispatch. dispatch goes on
 * only when the selector modulo a seed-derived divisor equals 3, and then issues a fixed sequence
 * of execSQL calls. Each statement's text is built just before it runs, either by a helper given
 * seed-derived 16-bit keys or by an inline loop that shifts each character by a key and its
 * position. The statements run strictly in source order, and any exception stops the rest; call
 * exposes the same dispatch to callers who choose their own selector and arguments.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import loader.CharCursor
import loader.CharScrambler
import app.loader.CipherHelper
import app.loader.CodecUtils
import app.loader.CodeUnitScheme
import loader.KeySource
import loader.NonceSource
import app.loader.RandomSource
import loader.SaltSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import loader.StringCodec
import loader.StringDecoder
import loader.TextCipher
import loader.TextDecoder

/**
 * Holds no fields, so each call to migrate or call repeats the whole statement sequence whenever
 * the guard passes.
 */
@VisibleForTesting
object Migration002 : Migration(1, 2) {

    // Runs the version 1 -> 2 schema statements; every SQL statement is decoded at runtime.
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // The divisor is SeedProvider.seed() xor 0x5748c38c, and a zero divisor makes % throw
        // ArithmeticException. Kotlin's remainder takes the sign of the dividend, so a negative
        // selector gives a remainder of 0 or less and never reaches 3.
        if (selector % (SeedProvider.seed() xor 0x5748c38c) != 3) {
            return null
        }
        val database = args[0] as SupportSQLiteDatabase
        run {
            val seed = SeedRandom.seed()
            // The key expression (~seed & 0xe2d) | (~0xe2d & seed) equals seed xor 0xe2d, which
            // toShort then cuts to 16 bits; toShort sign-extends on later toInt calls, so a value
            // such as 0x8000 becomes -32768.
            database.execSQL(StringDecoder.decode("", ((seed.inv() and 0xe2d) or (0xe2d.inv() and seed)).toShort()))
        }
        run {
            val key = (RandomSource.seed() xor 0x4645).toShort()
            val seed = RandomSource.seed()
            // The form (~s | A) & (s | ~A) equals s xor ~A, so this multiplier is the second
            // RandomSource seed xor 0x3c2e, truncated to a Short.
            val multiplier = ((seed.inv() or 0xffffc3d1.toInt()) and (seed or 0x3c2e)).toShort()
            // The capacity is fixed: if the cursor yields more than 294 characters, the write into
            // codes throws ArrayIndexOutOfBoundsException.
            val codes = IntArray(294)
            val cursor = CharCursor("")
            var length = 0
            while (true) {
                val more = cursor.hasNext()
                // increment is reset on each pass because the carry loop below consumes it down to
                // zero while adding 1 to length.
                var increment = 1
                if (!more) {
                    break
                }
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                var code = scheme.toCode(ch)
                // The start value is (index * multiplier) xor key, and the loop adds code by carry
                // propagation: xor gives the carry-free sum and and/shl moves the carries. For
                // example, sum 5 and code 3 step through (6,2), (4,4), (0,8) and (8,0), giving 8.
                // The loop also ends on negative operands, since each shl pushes the carries left
                // until they leave bit 31.
                var sum = (length * multiplier.toInt()) xor key.toInt()
                while (code != 0) {
                    val partial = sum xor code
                    code = (code and sum) shl 1
                    sum = partial
                }
                // length is the write index here and afterwards the count of entries used.
                codes[length] = scheme.fromCode(sum)
                while (increment != 0) {
                    val partial = length xor increment
                    increment = (length and increment) shl 1
                    length = partial
                }
            }
            // String(IntArray, offset, length) reads each entry as a Unicode code point, and a
            // value outside the valid range throws IllegalArgumentException before execSQL runs.
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = KeySource.seed()
            // This form is the complement of seed xor 0x5fc8.
            val key = ((seed.inv() and 0x5fc8.inv()) or (0x5fc8 and seed)).toShort()
            val codes = IntArray(117)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                // Each code is shifted by key xor its index.
                codes[length] = scheme.fromCode((key.toInt() xor length) + scheme.toCode(ch))
                // (length or 1) + (length and 1) equals length + 1: an index of 2 gives 3 + 0, and
                // an index of 3 gives 3 + 1.
                length = (length or 1) + (length and 1)
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val key = (SeedGenerator.seed() xor 0xffff9b8d.toInt()).toShort()
            val seed = SeedGenerator.seed()
            // The offset is the complement of seed xor 0x504c, taken from a second SeedGenerator
            // call.
            val offset = ((seed.inv() and 0x504c.inv()) or (0x504c and seed)).toShort()
            val codes = IntArray(125)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                var code = scheme.toCode(ch)
                // The result is key + index + code - offset; for example, key 10, index 2, code
                // 100 and offset 7 give 105.
                var sum = key.toInt() + length
                while (code != 0) {
                    val partial = sum xor code
                    code = (code and sum) shl 1
                    sum = partial
                }
                codes[length] = scheme.fromCode(sum - offset.toInt())
                length = (length or 1) + (length and 1)
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = KeySource.seed()
            val key = ((seed.inv() and 0x35b2.inv()) or (0x35b2 and seed)).toShort()
            val otherSeed = KeySource.seed()
            // This offset equals otherSeed xor 0xffff86a4 before truncation.
            val offset = ((otherSeed.inv() or 0x795b) and (otherSeed or 0xffff86a4.toInt())).toShort()
            val codes = IntArray(81)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                // Subtracts key + index and then offset; the Int result can go negative before
                // fromCode receives it.
                codes[length] = scheme.fromCode(scheme.toCode(ch) - (key.toInt() + length) - offset.toInt())
                length++
            }
            database.execSQL(String(codes, 0, length))
        }
        // Two separate SaltSource seed calls supply the two 16-bit keys, each xored with its own
        // constant.
        database.execSQL(CipherHelper.decode("",
                (SaltSource.seed() xor 0x6975).toShort(), (SaltSource.seed() xor 0x7223).toShort()))
        run {
            val seed = KeySource.seed()
            val key = ((seed.inv() and 0x2135.inv()) or (0x2135 and seed)).toShort()
            val codes = IntArray(96)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.toCode(ch)
                // sum starts at key, and the two carry loops each add key again, giving 3 * key;
                // for example, key 4 gives 12 before the index is added.
                var addend = key.toInt()
                var sum = addend
                while (addend != 0) {
                    val partial = sum xor addend
                    addend = (addend and sum) shl 1
                    sum = partial
                }
                var second = key.toInt()
                while (second != 0) {
                    val partial = sum xor second
                    second = (second and sum) shl 1
                    sum = partial
                }
                val shifted = sum + length
                // (a and b) + (a or b) equals a + b; for example, 6 and 3 give 2 + 7 = 9, so this
                // is code + 3 * key + index.
                codes[length] = scheme.fromCode((shifted and code) + (code or shifted))
                length++
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = SeedProvider.seed()
            val otherSeed = SeedProvider.seed()
            database.execSQL(CodecUtils.decode("",
                    ((seed.inv() and 0x621c.inv()) or (0x621c and seed)).toShort(),
                    ((otherSeed.inv() or 0x77e7) and (otherSeed or 0xffff8818.toInt())).toShort()))
        }
        database.execSQL(TextCipher.decode("",
                (KeySource.seed() xor 0xffffe9e8.toInt()).toShort()))
        run {
            val seed = SeedGenerator.seed()
            // Equivalent to seed xor 0xffffd24c before truncation; the offset two lines below
            // follows the same pattern with 0xffffcea6.
            val key = ((seed.inv() or 0x2db3) and (seed or 0xffffd24c.toInt())).toShort()
            val otherSeed = SeedGenerator.seed()
            val offset = ((otherSeed.inv() or 0x3159) and (otherSeed or 0xffffcea6.toInt())).toShort()
            val codes = IntArray(128)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                var code = scheme.toCode(ch)
                // The loops add the index and then the code to key, and offset is added
                // afterwards, so the stored value is key + index + code + offset.
                var sum = key.toInt()
                var position = length
                while (position != 0) {
                    val partial = sum xor position
                    position = (position and sum) shl 1
                    sum = partial
                }
                while (code != 0) {
                    val partial = sum xor code
                    code = (code and sum) shl 1
                    sum = partial
                }
                codes[length] = scheme.fromCode(sum + offset.toInt())
                var increment = 1
                while (increment != 0) {
                    val partial = length xor increment
                    increment = (length and increment) shl 1
                    length = partial
                }
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = NonceSource.seed()
            val key = ((seed.inv() and 0x51eb) or (0x51eb.inv() and seed)).toShort()
            val codes = IntArray(387)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                codes[length] = scheme.fromCode(scheme.toCode(ch) -
                        ((key.toInt() or length) and (key.toInt().inv() or length.inv())))
                length++
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = NonceSource.seed()
            val key = ((seed.inv() or 0xffffdec4.toInt()) and (seed or 0x213b)).toShort()
            val codes = IntArray(109)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.toCode(ch)
                val table = StringDecoder.TABLE
                // Cycles through StringDecoder.TABLE by index; an empty table makes the modulo
                // throw ArithmeticException.
                val tableKey = table[length % table.size].toInt()
                var sum = key.toInt() + key.toInt()
                var position = length
                while (position != 0) {
                    val partial = sum xor position
                    position = (sum and position) shl 1
                    sum = partial
                }
                // (~t | ~s) & (t | s) equals t xor s, where s is 2 * key + index, so the table
                // entry xor s is added to the code.
                codes[length] = scheme.fromCode(((tableKey.inv() or sum.inv()) and (tableKey or sum)) + code)
                length = (length or 1) + (length and 1)
            }
            database.execSQL(String(codes, 0, length))
        }
        // Both this statement and the next are built from a single seed-derived key passed to a
        // StringDecoder helper.
        database.execSQL(StringDecoder.unmask("",
                (SeedRandom.seed() xor 0x5c65).toShort()))
        database.execSQL(StringDecoder.unscramble("",
                (RandomSource.seed() xor 0x785c).toShort()))
        run {
            val seed = SeedRandom.seed()
            val key = ((seed.inv() or 0xffffd3e0.toInt()) and (seed or 0x2c1f)).toShort()
            // A separate SeedRandom call gives the multiplier, xored with 0x485c.
            val multiplier = (SeedRandom.seed() xor 0x485c).toShort()
            val codes = IntArray(898)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                var code = scheme.toCode(ch)
                val table = StringDecoder.TABLE
                val tableKey = table[length % table.size].toInt()
                var sum = key.toInt() + key.toInt()
                // The product of index and multiplier can overflow and wrap in Int; the carry loop
                // adds it to 2 * key regardless.
                var product = length * multiplier.toInt()
                while (product != 0) {
                    val partial = sum xor product
                    product = (sum and product) shl 1
                    sum = partial
                }
                // The table entry xor sum is then added to the code by the following carry loop.
                var mixed = (tableKey.inv() and sum) or (sum.inv() and tableKey)
                while (code != 0) {
                    val partial = mixed xor code
                    code = (code and mixed) shl 1
                    mixed = partial
                }
                codes[length] = scheme.fromCode(mixed)
                length++
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = NonceSource.seed()
            database.execSQL(StringCodec.decode("",
                    ((seed.inv() or 0xffffb225.toInt()) and (seed or 0x4dda)).toShort()))
        }
        run {
            val key = (SeedProvider.seed() xor 0xffffb187.toInt()).toShort()
            val seed = SeedProvider.seed()
            database.execSQL(CharScrambler.decode("",
                    key, ((seed.inv() and 0x112c.inv()) or (0x112c and seed)).toShort()))
        }
        run {
            val seed = NonceSource.seed()
            val key = ((seed.inv() or 0xfffffc83.toInt()) and (seed or 0x37c)).toShort()
            val codes = IntArray(545)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                var code = scheme.toCode(ch)
                // The same two-step carry addition as above, without an offset: the result is key
                // + index + code.
                var sum = key.toInt()
                var position = length
                while (position != 0) {
                    val partial = sum xor position
                    position = (position and sum) shl 1
                    sum = partial
                }
                while (code != 0) {
                    val partial = sum xor code
                    code = (code and sum) shl 1
                    sum = partial
                }
                codes[length] = scheme.fromCode(sum)
                length++
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = KeySource.seed()
            database.execSQL(StringDecoder.decode("",
                    ((seed.inv() or 0x6812) and (seed or 0xffff97ed.toInt())).toShort()))
        }
        run {
            val seed = KeySource.seed()
            val key = ((seed.inv() and 0x2015.inv()) or (0x2015 and seed)).toShort()
            val otherSeed = KeySource.seed()
            val multiplier = ((otherSeed.inv() or 0x1a34) and (otherSeed or 0xffffe5cb.toInt())).toShort()
            val codes = IntArray(141)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                val code = scheme.toCode(ch)
                // The code is shifted by (index * multiplier) xor key, added through the and/or
                // sum identity.
                val mixed = (length * multiplier.toInt()) xor key.toInt()
                codes[length] = scheme.fromCode((mixed and code) + (code or mixed))
                var increment = 1
                while (increment != 0) {
                    val partial = length xor increment
                    increment = (length and increment) shl 1
                    length = partial
                }
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = KeySource.seed()
            val key = ((seed.inv() and 0xe45.inv()) or (0xe45 and seed)).toShort()
            val codes = IntArray(760)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val ch = cursor.next()
                val scheme = CodeUnitScheme.forChar(ch)
                var code = scheme.toCode(ch)
                // The code is shifted by key xor index.
                var sum = key.toInt() xor length
                while (code != 0) {
                    val partial = sum xor code
                    code = (code and sum) shl 1
                    sum = partial
                }
                codes[length] = scheme.fromCode(sum)
                length++
            }
            database.execSQL(String(codes, 0, length))
        }
        run {
            val seed = SeedRandom.seed()
            val otherSeed = SeedRandom.seed()
            // The two keys come from separate SeedRandom calls, each combined with a complementary
            // pair of constants, which is equivalent to an xor with the second constant.
            database.execSQL(TextDecoder.decode("",
                    ((seed.inv() or 0xffffd2c2.toInt()) and (seed or 0x2d3d)).toShort(),
                    ((otherSeed.inv() or 0xffff9ea4.toInt()) and (otherSeed or 0x615b)).toShort()))
        }
        run {
            val seed = KeySource.seed()
            val otherSeed = KeySource.seed()
            database.execSQL(StringCodec.decodeKeyed("",
                    ((seed.inv() and 0x1426.inv()) or (0x1426 and seed)).toShort(),
                    ((otherSeed.inv() or 0x66a) and (otherSeed or 0xfffff995.toInt())).toShort()))
        }
        // Reached only after every statement has run; the null carries no information, and migrate
        // ignores it.
        return null
    }

    /**
     * Room calls this when it upgrades from version 1 to 2. The selector 189795 makes the
     * statements run only when 189795 % (SeedProvider.seed() xor 0x5748c38c) equals 3.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        dispatch(189795, db)
    }

    /**
     * Forwards any selector and spreads args into dispatch, so when the guard passes the first
     * argument must be the database; the result is null in every case.
     */
    fun call(selector: Int, vararg args: Any?): Any? {
        return dispatch(selector, *args)
    }
}
