/*
 * Moves a Room database from schema version 9 to 10 by executing two SQL statements built at run
 * time. migrate supplies a fixed selector, dispatch accepts any, and runMigration runs the
 * statements only when the selector clears the same SeedProvider check that Migration008 uses, in
 * the order shown.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.KeySource
import app.loader.RandomSource
import app.loader.SecurityUtils
import app.loader.SeedProvider

@Suppress("MaxLineLength")
@VisibleForTesting
object Migration010 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        runMigration(321595, db)
    }

    fun dispatch(selector: Int, vararg args: Any?): Any? = runMigration(selector, *args)

    private fun runMigration(selector: Int, vararg args: Any?): Any? {
        // Only the matching selector runs the statements
        if (selector % (SeedProvider.next() xor 0x5748c38c) != 3) {
            return null
        }
        val db = args[0] as SupportSQLiteDatabase

        // Statement is stored encoded and rebuilt one code unit at a time
        val key = (KeySource.next() xor 0x1bf4).toShort()
        val codes = IntArray(850)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val code = cursor.next()
            val scheme = CodeUnitScheme.of(code)
            val value = scheme.decode(code)
            // Each code unit is lowered by three times the key plus its index, so key 4 at index 1
            // subtracts 13; the 850-slot buffer caps the statement length.
            codes[length] = scheme.encode(value - (key * 3 + length))
            length++
        }
        db.execSQL(String(codes, 0, length))

        db.execSQL(
            SecurityUtils.decodeWithOffset(
                "",
                (RandomSource.next() xor 0x0237).toShort(),
                (RandomSource.next() xor 0x3c37).toShort(),
            )
        )
        return null
    }
}
