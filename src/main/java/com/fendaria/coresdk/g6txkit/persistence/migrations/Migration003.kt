package com.fendaria.coresdk.g6txkit.persistence.migrations

import androidx.annotation.VisibleForTesting
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fendaria.cgmfoundation.systemstate.DBInitError
import com.fendaria.coresdk.g6txkit.persistence.CgmCoreRoomDatabase

// Missing from the first commit: the 2 -> 3 step between Migration002 and Migration004. It runs the database's
// helper that creates the new tx_controller_cache table (its only use), in the pattern of Migration004.
@VisibleForTesting
internal object Migration003 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            with(CgmCoreRoomDatabase) { db.createNewTxControllerCacheTable() }
        } catch (e: Exception) {
            throw DBInitError.FailedToInitializeDatabase(e.message)
        }
    }
}
