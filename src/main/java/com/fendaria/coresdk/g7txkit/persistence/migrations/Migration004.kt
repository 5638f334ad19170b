package com.fendaria.coresdk.g7txkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.systemstate.DBInitError

// Missing from the first commit (CgmCoreRoomDatabase registers it): written in the pattern of the G6 database's
// Migration004. Its statement is the SDK's hidden SQL text, which stays empty here.
@VisibleForTesting
internal object Migration004 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val migrationSQL = ""
        try {
            db.execSQL(migrationSQL)
        } catch (e: Exception) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }
}
