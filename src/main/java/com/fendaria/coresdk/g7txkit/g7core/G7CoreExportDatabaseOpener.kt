/*
 * Works as a function from a file name to a database: it opens the named G7 database file through
 * CgmCoreRoomDatabase.create, using the core's key store manager.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.content.Context
import androidx.room.RoomDatabase
import com.fendaria.coresdk.g7txkit.persistence.CgmCoreRoomDatabase

internal class G7CoreExportDatabaseOpener(
    private val context: Context,
    private val core: G7Core
) : (String) -> RoomDatabase {
    override fun invoke(dbName: String): RoomDatabase {
        return CgmCoreRoomDatabase.create(
            applicationContext = context,
            keyStoreManager = core.keyStoreManager,
            databaseName = dbName
        ) as CgmCoreRoomDatabase
    }
}
