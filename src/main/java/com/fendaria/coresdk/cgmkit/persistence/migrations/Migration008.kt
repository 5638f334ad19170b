/*
 * Moves a Room database from schema version 7 to 8 by running five SQL statements in a fixed
 * order, each rebuilt at run time instead of held as plain text. migrate hands runMigration a
 * fixed selector and the database, while dispatch reaches the same path with any selector and
 * arguments. runMigration first checks the selector against a value derived from SeedProvider,
 * then builds and executes the statements one after another, so a later statement can rely on
 * changes made by an earlier one.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.KeyTable
import loader.MaskSource
import loader.QueryDecoder
import app.loader.RandomSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import loader.TextDecoder

@VisibleForTesting
@Suppress("MaxLineLength")
object Migration008 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The selector passes the gate only when its remainder against the SeedProvider-derived
        // divisor is 3; otherwise nothing is executed and the schema is left as it was.
        runMigration(31635, db)
    }

    fun dispatch(selector: Int, vararg args: Any?): Any? = runMigration(selector, *args)

    private fun runMigration(selector: Int, vararg args: Any?): Any? {
        // Only the matching selector runs the statements
        if (selector % (SeedProvider.next() xor 0x5748c38c) != 3) {
            return null
        }
        // args[0] must be the database; any other first argument fails this cast with
        // ClassCastException.
        val db = args[0] as SupportSQLiteDatabase

        // Statements are stored encoded and rebuilt one code unit at a time
        val firstKey = (SeedRandom.next() xor 0x6c5b).toShort()
        // The loop below subtracts key plus index plus this offset from each code unit, so for key
        // 10, offset 4 and index 2 the value drops by 16.
        val firstOffset = (SeedRandom.next() xor 0x544).toShort()
        // The buffer holds at most 1051 code units; input longer than that throws
        // ArrayIndexOutOfBoundsException.
        val firstCodes = IntArray(1051)
        val firstCursor = CharCursor("")
        var firstLength = 0
        while (firstCursor.hasNext()) {
            val code = firstCursor.next()
            val scheme = CodeUnitScheme.of(code)
            val value = scheme.decode(code)
            firstCodes[firstLength] = scheme.encode(value - (firstKey + firstLength) - firstOffset)
            firstLength++
        }
        db.execSQL(String(firstCodes, 0, firstLength))

        db.execSQL(
            TextDecoder.decode(
                "",
                (SeedProvider.next() xor 0x1b64).inv().toShort(),
                (SeedProvider.next() xor 0x3fb3).inv().toShort(),
            )
        )

        val thirdKey = (MaskSource.next() xor -0x203).toShort()
        val thirdCodes = IntArray(32)
        val thirdCursor = CharCursor("")
        var thirdLength = 0
        while (thirdCursor.hasNext()) {
            val code = thirdCursor.next()
            val scheme = CodeUnitScheme.of(code)
            val value = scheme.decode(code)
            // Unlike the first loop, this step adds to each value: with key 5 at index 2 the value
            // rises by 5*3+2 = 17.
            thirdCodes[thirdLength] = scheme.encode(value + (thirdKey * 3 + thirdLength))
            thirdLength++
        }
        db.execSQL(String(thirdCodes, 0, thirdLength))

        db.execSQL(
            QueryDecoder.decode(
                "",
                (SeedGenerator.next() xor 0x32a9).inv().toShort(),
                (SeedGenerator.next() xor 0x7a17).inv().toShort(),
            )
        )

        val fifthKey = (RandomSource.next() xor 0x55a6).toShort()
        val fifthCodes = IntArray(145)
        val fifthCursor = CharCursor("")
        var fifthLength = 0
        while (fifthCursor.hasNext()) {
            val code = fifthCursor.next()
            val scheme = CodeUnitScheme.of(code)
            val value = scheme.decode(code)
            val keys = KeyTable.keys
            val tableKey = keys[fifthLength % keys.size]
            // Each step XORs a repeating KeyTable entry with key plus index, so with a four-entry
            // table index 3 uses entry 3 and index 4 wraps back to entry 0.
            fifthCodes[fifthLength] = scheme.encode(value - (tableKey.toInt() xor (fifthKey + fifthLength)))
            fifthLength++
        }
        db.execSQL(String(fifthCodes, 0, fifthLength))
        // The result is null on both paths; only the executed statements matter to callers.
        return null
    }
}
