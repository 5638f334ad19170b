/*
 * Upgrades the Room database from schema version 2 to 3 by running nine SQL statements in a fixed
 * order, with each statement's text built at runtime instead of stored as a literal. migrate
 * passes a fixed selector and the database to migrateInternal, and dispatch lets a caller send any
 * selector and arguments down the same path. migrateInternal continues only if the selector check
 * passes. It then issues every statement through execSQL, and a statement that throws stops all
 * the ones after it.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import support.CharCursor
import app.loader.CipherHelper
import app.loader.CodecUtils
import app.loader.CodeUnitScheme
import app.loader.CryptoUtils
import support.KeyTable
import app.loader.RandomSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import support.SeedSource
import support.SeedSupplier
import support.StringDecoder
import support.TextDecoder
import support.ValueSource

@VisibleForTesting
object Migration003 : Migration(2, 3) {
    /**
     * Returns null on every path, so callers never get a result back. Once the check passes,
     * args[0] must be a SupportSQLiteDatabase: an empty args, or any other type, throws at the
     * cast.
     */
    private fun migrateInternal(selector: Int, vararg args: Any?): Any? {
        // Only a selector leaving remainder 3 runs the migration
        if (selector % (SeedProvider.seed() xor 0x5748c38c) != 3) {
            return null
        }
        val database = args[0] as SupportSQLiteDatabase

        val firstKey = (SeedGenerator.seed() xor 0x3122).toShort()
        val firstSeed = SeedGenerator.seed()
        database.execSQL(StringDecoder.decode("", firstKey, (firstSeed xor 0x41).toShort()))

        val offset2 = (SeedRandom.seed() xor 0x476c).toShort()
        // Holds at most 1069 code points, so a cursor that yields more would overflow the array.
        // Each code unit shifts by offset2 xor its index: with an offset2 of 4, index 0 moves by 4
        // and index 1 by 5.
        val codePoints2 = IntArray(1069)
        val cursor2 = CharCursor("")
        var count2 = 0
        while (cursor2.hasNext()) {
            val codeUnit = cursor2.next()
            val scheme = CodeUnitScheme.of(codeUnit)
            codePoints2[count2] = scheme.fromOffset(scheme.toOffset(codeUnit) + (offset2.toInt() xor count2))
            count2++
        }
        // Only the first count2 entries make up the statement, and the rest of the array is
        // ignored.
        database.execSQL(String(codePoints2, 0, count2))

        val thirdSeed = RandomSource.seed()
        database.execSQL(
            CipherHelper.decode(
                "",
                (thirdSeed xor 0x67b8).inv().toShort(),
                (RandomSource.seed() xor 0xc26d).toShort()
            )
        )

        val fourthSeed = SeedSource.seed()
        val fourthSeedOther = SeedSource.seed()
        database.execSQL(
            CodecUtils.decode(
                "",
                (fourthSeed xor 0x7aff).toShort(),
                (fourthSeedOther xor 0x405c).toShort()
            )
        )

        val base5 = (SeedRandom.seed() xor 0x3881).toShort()
        val extra5 = (SeedRandom.seed() xor 0x5969).toShort()
        val codePoints5 = IntArray(145)
        val cursor5 = CharCursor("")
        var count5 = 0
        while (cursor5.hasNext()) {
            val codeUnit = cursor5.next()
            val scheme = CodeUnitScheme.of(codeUnit)
            // The net shift is extra5 minus base5 minus the index, so each character moves one
            // step less than the one before it.
            val shifted = scheme.toOffset(codeUnit) - (base5 + count5)
            codePoints5[count5] = scheme.fromOffset(shifted + extra5)
            count5++
        }
        database.execSQL(String(codePoints5, 0, count5))

        database.execSQL(CryptoUtils.decode("", (SeedSupplier.seed() xor 0x7207).inv().toShort()))

        val base7 = (SeedRandom.seed() xor 0xb92).toShort()
        val scale7 = (SeedRandom.seed() xor 0x6685).toShort()
        val codePoints7 = IntArray(88)
        val cursor7 = CharCursor("")
        var count7 = 0
        while (cursor7.hasNext()) {
            val codeUnit = cursor7.next()
            val scheme = CodeUnitScheme.of(codeUnit)
            val offset = scheme.toOffset(codeUnit)
            val table = KeyTable.values
            // Walks KeyTable cyclically by index modulo its size, and an empty table makes the
            // modulo throw.
            val entry = table[count7 % table.size]
            val step = count7 * scale7.toInt()
            // Subtracts the table entry xor (index times scale7 plus base7), which at index 0
            // reduces to entry xor base7.
            codePoints7[count7] = scheme.fromOffset(offset - (entry.toInt() xor (step + base7)))
            count7++
        }
        database.execSQL(String(codePoints7, 0, count7))

        database.execSQL(TextDecoder.decode("", (SeedProvider.seed() xor 0x30d7).inv().toShort()))

        val base9 = (ValueSource.seed() xor 0x2f08).toShort()
        val extra9 = (ValueSource.seed() xor 0xfc6).toShort()
        val codePoints9 = IntArray(266)
        val cursor9 = CharCursor("")
        var count9 = 0
        while (cursor9.hasNext()) {
            val codeUnit = cursor9.next()
            val scheme = CodeUnitScheme.of(codeUnit)
            // Adds base9, extra9 and the index, so index 2 lands two steps further than index 0
            // would.
            val shifted = (base9 + count9) + scheme.toOffset(codeUnit)
            codePoints9[count9] = scheme.fromOffset(shifted + extra9)
            count9++
        }
        database.execSQL(String(codePoints9, 0, count9))
        return null
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        // The fixed selector still has to pass the seed check inside migrateInternal before any
        // SQL runs.
        migrateInternal(84355, db)
    }

    /**
     * Forwards the selector and arguments unchanged, so the caller must put the database first.
     */
    fun dispatch(selector: Int, vararg args: Any?): Any? {
        return migrateInternal(selector, *args)
    }
}
