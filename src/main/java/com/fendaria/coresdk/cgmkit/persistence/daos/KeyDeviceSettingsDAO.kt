/*
 * Reads, replaces and clears KeyDeviceSettings rows in key_deviceSettings, one lookup per string
 * key.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyDeviceSettings

@Dao
interface KeyDeviceSettingsDAO {
    @Query("DELETE FROM key_deviceSettings")
    suspend fun deleteAll()

    /**
     * Returns the whole row, or null when the key is absent.
     */
    @Query("SELECT * FROM key_deviceSettings WHERE column_key = :key")
    suspend fun getValue(key: String): KeyDeviceSettings?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(slimDeviceSettings: KeyDeviceSettings)
}
