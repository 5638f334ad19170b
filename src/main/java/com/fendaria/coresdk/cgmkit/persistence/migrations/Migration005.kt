/*
 * Upgrades the database from version 4 to 5 by rebuilding one SQL statement code point by code
 * point and running it through execSQL.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedProvider

/**
 * Migration from db version 4 to 5
 */
@VisibleForTesting
object Migration005 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The statement is decoded from its stored form before it is executed
        val key = (SeedProvider.value() xor 0xfffffc15.toInt()).toShort()
        val step = (SeedProvider.value() xor 0xffffdf32.toInt()).toShort()
        val codes = IntArray(325)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // Each code point moves within its scheme by (length * step) xor key, so its position
            // matters: at index 2 with step 3 the shift is 6 xor key.
            codes[length] = scheme.fromOffset(scheme.toOffset(codePoint) + (length * step xor key.toInt()))
            length++
        }
        db.execSQL(String(codes, 0, length))
    }
}
