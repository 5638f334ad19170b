/*
 * Room data access that writes, reads and clears session key data, replacing a row on a key
 * conflict.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fendaria.coresdk.cgmkit.persistence.entities.SessionKeyDataEntity

@Dao
internal interface SessionKeyDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun writeSessionKeyData(entity: SessionKeyDataEntity)

    /**
     * Returns null on an empty table and an unspecified row if several exist.
     */
    @Query("SELECT * FROM session_key_data LIMIT 1")
    suspend fun readSessionKeyData(): SessionKeyDataEntity?

    @Query("DELETE FROM session_key_data")
    suspend fun deleteSessionKeyData()
}
