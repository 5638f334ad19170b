package com.fendaria.coresdk.g7txkit.persistence

import androidx.room.RoomDatabase

import com.fendaria.coresdk.g7txkit.txservice.ITxServiceRepository

// Missing from the first commit: what G7Core reads from the G7 database (CgmCoreRoomDatabase implements it).
interface CgmCoreDatabase {
    val txServiceRepository: ITxServiceRepository

    /** Opens the database file [databaseName] (the secure export's copy) with this database's key. */
    fun release(databaseName: String): RoomDatabase
}
