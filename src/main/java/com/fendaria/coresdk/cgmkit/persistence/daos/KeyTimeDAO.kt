/*
 * Holds KeyTime rows by string key in key_time, with lookup, single-key and full deletion, and
 * insert.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyTime

@Dao
interface KeyTimeDAO {

    @Query("DELETE FROM key_time")
    suspend fun deleteAll()

    /**
     * Returns the full row, or null when no row has this key.
     */
    @Query("SELECT * FROM key_time WHERE column_key = :key")
    suspend fun getValue(key: String): KeyTime?

    @Query("DELETE FROM key_time WHERE column_key = :key")
    suspend fun delete(key: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(keyTime: KeyTime)
}
