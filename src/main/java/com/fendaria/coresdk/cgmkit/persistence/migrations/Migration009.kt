/*
 * Upgrades a Room database from schema version 8 to 9 by running SQL statements that are rebuilt
 * at runtime rather than stored as plain text. Each statement comes from a decoder call or an
 * inline loop that combines embedded text with short keys derived from seed sources, and it runs
 * through execSQL in a fixed order. migrate and dispatch both enter runCode, which picks a branch
 * from its code and the current seed. Branch 4 runs its statements and then calls
 * migrateUserEventRecordTable, which re-enters runCode with a second code.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodeUnitScheme
import app.loader.CryptoUtils
import app.loader.ElfUtils
import support.KeySource
import app.loader.RandomSource
import app.loader.RandomSource2
import app.loader.ReflectLoader
import app.loader.SensorDataUtils
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedTable
import support.ShiftTable

@VisibleForTesting
object Migration009 : Migration(8, 9) {

    /**
     * This is reached only from the end of branch 4, so its statements run after that branch's
     * SQL.
     */
    private fun migrateUserEventRecordTable(database: SupportSQLiteDatabase) {
        runCode(416491, database)
    }

    // Dispatches on the code; the selector depends on the seed returned at runtime.
    private fun runCode(code: Int, vararg args: Any?): Any? {
        // Kotlin's % keeps the dividend's sign, so positive codes give non-negative selectors. Any
        // result other than 3 or 4 runs nothing, and a divisor of zero throws ArithmeticException.
        when (code % (SeedProvider.next() xor 0x5748c38c)) {
            3 -> {
                val db = args[0] as SupportSQLiteDatabase

                val recordSeed1 = SeedProvider.next()
                val recordSeed2 = SeedProvider.next()
                db.execSQL(ElfUtils.decodeRecord(""
                    , ((recordSeed1.inv() or 0x2260) and (recordSeed1 or 0xffffdd9f.toInt())).toShort()
                    , ((recordSeed2.inv() and 0x7312.inv()) or (0x7312 and recordSeed2)).toShort()))

                val keySeed = KeySource.next()
                // The pattern (~s & c) | (~c & s) is plain XOR, so a seed of 1 gives a key of
                // 0x6931.
                val key = ((keySeed.inv() and 0x6930) or (0x6930.inv() and keySeed)).toShort()
                // The buffer holds 966 code points, and more input characters would throw
                // ArrayIndexOutOfBoundsException.
                val decoded = IntArray(966)
                val cursor = CharCursor("")
                var index = 0
                while (cursor.hasNext()) {
                    val ch = cursor.next()
                    val scheme = CodeUnitScheme.forChar(ch)
                    val value = scheme.decode(ch)
                    // Each output code point is the decoded value plus (key xor index). For
                    // example, key 0x6930 at index 1 adds 0x6931.
                    decoded[index] = scheme.encode((key.toInt() xor index) + value)
                    index++
                }
                // Only the filled prefix of the buffer becomes the statement.
                db.execSQL(String(decoded, 0, index))

                val sqlSeed1 = SeedProvider.next()
                val sqlSeed2 = SeedProvider.next()
                db.execSQL(CipherHelper.buildSql(""
                    , ((sqlSeed1.inv() or 0x1cd4) and (sqlSeed1 or 0xffffe32b.toInt())).toShort()
                    , ((sqlSeed2.inv() or 0x105) and (sqlSeed2 or 0xfffffefa.toInt())).toShort()))

                val stringSeed1 = RandomSource.next()
                val stringSeed2 = RandomSource.next()
                db.execSQL(ReflectLoader.decodeString(""
                    , ((stringSeed1.inv() or 0xffffcec2.toInt()) and (stringSeed1 or 0x313d)).toShort()
                    , ((stringSeed2.inv() and 0x639a) or (0x639a.inv() and stringSeed2)).toShort()))
            }
            4 -> {
                val db = args[0] as SupportSQLiteDatabase

                val textSeed = SeedGenerator.next()
                db.execSQL(CryptoUtils.decodeText(""
                    , ((textSeed.inv() and 0x40a0) or (0x40a0.inv() and textSeed)).toShort()))

                val maskSeed = RandomSource2.next()
                val mask = ((maskSeed.inv() and 0x2a88.inv()) or (0x2a88 and maskSeed)).toShort()
                val stepSeed = RandomSource2.next()
                // 0xffffb3a4 is ~0x4c5b, so this is the seed XNOR 0x4c5b.
                val step = ((stepSeed.inv() or 0x4c5b) and (stepSeed or 0xffffb3a4.toInt())).toShort()
                val firstSql = IntArray(105)
                val firstCursor = CharCursor("")
                var firstIndex = 0
                while (firstCursor.hasNext()) {
                    val ch = firstCursor.next()
                    val scheme = CodeUnitScheme.forChar(ch)
                    val value = scheme.decode(ch)
                    val table = ShiftTable.table
                    // The table index wraps modulo its size, so the shifts repeat along the text.
                    val shift = table[firstIndex % table.size]
                    val product = firstIndex * step
                    // The sum (p & m) + (p | m) equals p + m. So the subtracted term is shift xor
                    // (index * step + mask). For example, index 2, step 3 and mask 1 give shift
                    // xor 7.
                    firstSql[firstIndex] = scheme.encode(value - (shift.toInt() xor
                            ((product and mask.toInt()) + (product or mask.toInt()))))
                    firstIndex++
                }
                db.execSQL(String(firstSql, 0, firstIndex))

                val secondSeed = SeedTable.next()
                val secondKey = ((secondSeed.inv() and 0x79e7) or (0x79e7.inv() and secondSeed)).toShort()
                val secondSql = IntArray(707)
                val secondCursor = CharCursor("")
                var secondIndex = 0
                while (secondCursor.hasNext()) {
                    val ch = secondCursor.next()
                    val scheme = CodeUnitScheme.forChar(ch)
                    val value = scheme.decode(ch)
                    val table = ShiftTable.table
                    // By the same identity, this subtracts shift xor (secondKey + index).
                    secondSql[secondIndex] = scheme.encode(value - (table[secondIndex % table.size].toInt() xor
                            ((secondKey.toInt() and secondIndex) + (secondKey.toInt() or secondIndex))))
                    secondIndex++
                }
                db.execSQL(String(secondSql, 0, secondIndex))

                val sqlSeed1 = RandomSource.next()
                val sqlSeed2 = RandomSource.next()
                db.execSQL(SensorDataUtils.decodeSql3(""
                    , ((sqlSeed1.inv() and 0xf9a) or (0xf9a.inv() and sqlSeed1)).toShort()
                    , ((sqlSeed2.inv() and 0x6d5a) or (0x6d5a.inv() and sqlSeed2)).toShort()))

                val thirdSeed = RandomSource.next()
                // 0xfffff939 is ~0x6c6, so the key is the seed XNOR 0x6c6.
                val thirdKey = ((thirdSeed.inv() or 0xfffff939.toInt()) and (thirdSeed or 0x6c6)).toShort()
                val thirdSql = IntArray(592)
                val thirdCursor = CharCursor("")
                var thirdIndex = 0
                while (thirdCursor.hasNext()) {
                    val ch = thirdCursor.next()
                    val scheme = CodeUnitScheme.forChar(ch)
                    // The expression (k | i) & (~k | ~i) equals k xor i, so each unit loses key
                    // xor index.
                    thirdSql[thirdIndex] = scheme.encode(scheme.decode(ch) -
                            ((thirdKey.toInt() or thirdIndex) and (thirdKey.toInt().inv() or thirdIndex.inv())))
                    thirdIndex++
                }
                db.execSQL(String(thirdSql, 0, thirdIndex))

                migrateUserEventRecordTable(db)
            }
        }
        // Neither branch produces a value, so callers of runCode and dispatch always get null.
        return null
    }

    /**
     * Room calls this when it opens a version-8 database that declares version 9.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        runCode(469212, db)
    }

    /**
     * This forwards the arguments spread into runCode, so tests can drive any code directly.
     */
    fun dispatch(code: Int, vararg args: Any?): Any? {
        return runCode(code, *args)
    }
}
