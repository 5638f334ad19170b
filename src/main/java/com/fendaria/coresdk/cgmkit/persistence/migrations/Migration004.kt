/*
 * Covers the Room step from version 3 to 4 but changes nothing: migrateInternal returns null
 * whether or not the selector check passes, so neither migrate nor dispatch runs any SQL.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.loader.SeedProvider

@VisibleForTesting
object Migration004 : Migration(3, 4) {
    private fun migrateInternal(selector: Int, vararg args: Any?): Any? {
        // No statements run for this version step
        if (selector % (SeedProvider.seed() xor 0x5748c38c) != 3) {
            return null
        }
        return null
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        migrateInternal(395403, db)
    }

    fun dispatch(selector: Int, vararg args: Any?): Any? {
        return migrateInternal(selector, *args)
    }
}
