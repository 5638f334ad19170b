/*
 * Room migration for the upgrade from database version 3 to 4, which runs one SQL string through
 * execSQL and rethrows any failure as a database-initialization error.
 */
package com.fendaria.coresdk.g6txkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.systemstate.DBInitError

@VisibleForTesting
internal object Migration004 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val migrationSQL = ""
        try {
            db.execSQL(migrationSQL)
        } catch (e: Exception) {
            // Only the cause's message, which may be null, is handed to the DBInitError.
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }
}
