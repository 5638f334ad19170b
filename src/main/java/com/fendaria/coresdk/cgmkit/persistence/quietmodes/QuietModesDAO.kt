/*
 * Room access to the quiet_modes_settings table: replace-on-conflict insert, full-table delete,
 * and one-shot or observed reads.
 */
package com.fendaria.coresdk.cgmkit.persistence.quietmodes

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Data-Access-Object for room
 *
 */
@Dao
interface QuietModesDAO {
    /**
     * REPLACE overwrites an existing row with the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insert(quietModesSettings: QuietModesSettings)
    @Query("DELETE FROM quiet_modes_settings") suspend fun deleteQuietModesSettings()
    /**
     * Without WHERE or LIMIT, Room returns the first row, or null when the table is empty.
     */
    @Query("SELECT * from quiet_modes_settings") suspend fun getQuietModesData(): QuietModesSettings?
    @Query("SELECT * from quiet_modes_settings") fun getQuietModesDataFlow(): Flow<QuietModesSettings?>
}
