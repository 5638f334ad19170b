/*
 * Room data access for pen settings: lookups by device id, pen name or manufacturer, a change feed
 * by last-update time, deletes, and two write paths that treat missing and existing rows
 * differently.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity

import kotlinx.coroutines.flow.Flow

@Dao
internal interface PenSettingsDao {

    /**
     * If several rows share the device id, LIMIT 1 returns one of them with no defined order.
     */
    @Query("SELECT * FROM pen_settings WHERE device_id = :byDeviceId LIMIT 1")
    suspend fun fetchPenSettingsForDeviceId(byDeviceId: String): PenSettingsEntity?

    @Query("SELECT * FROM pen_settings ORDER BY record_last_updated_time DESC LIMIT 1")
    fun fetchLatestPenSettingsAsFlow(): Flow<PenSettingsEntity?>

    @Query("SELECT * FROM pen_settings WHERE pen_name = :byPenName LIMIT 1")
    suspend fun fetchPenSettingsForPenName(byPenName: String): PenSettingsEntity?

    @Query("SELECT * FROM pen_settings WHERE device_manufacturer = :byPenManufacturer")
    suspend fun fetchPenSettings(byPenManufacturer: PenManufacturer): List<PenSettingsEntity>

    /**
     * Returns settings strictly newer than since, newest first.
     */
    @Query("SELECT * FROM pen_settings WHERE record_last_updated_time > :since ORDER BY record_last_updated_time DESC")
    suspend fun fetchMostUpdatedPenSettings(since: Long): List<PenSettingsEntity>

    @Query("DELETE FROM pen_settings WHERE device_manufacturer = :byPenManufacturer")
    suspend fun deletePenSetting(byPenManufacturer: PenManufacturer)

    @Query("DELETE FROM pen_settings WHERE device_id = :byDeviceId")
    suspend fun deletePenSetting(byDeviceId: String)

    @Query("DELETE FROM pen_settings")
    suspend fun deleteAllPenSettings()

    /**
     * Adds a new row, or replaces a row that conflicts on its key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(penSettingsEntity: PenSettingsEntity)

    /**
     * Changes only a row whose primary key already exists; with no match, nothing is written and
     * no error is raised.
     */
    @Update
    suspend fun update(penSettingsEntity: PenSettingsEntity)
}
