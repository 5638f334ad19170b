/*
 * Room migration for the upgrade from database version 4 to 5, which runs a single execSQL call
 * and maps any Exception to FailedToInitializeDatabase.
 */
package com.fendaria.coresdk.g6txkit.persistence.migrations

import android.database.sqlite.SQLiteException
import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.systemstate.DBInitError

@VisibleForTesting
internal object Migration005 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            db.execSQL("")
        } catch(e: SQLiteException) {
            // Both catch branches build the same error from the message, so a SQLiteException and
            // any other Exception end up alike; Throwables that are not Exceptions pass through
            // unwrapped.
            throw DBInitError.FailedToInitializeDatabase(e.message)
        } catch (e: Exception) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }
}
