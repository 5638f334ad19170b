/*
 * Stores medication events in medication_event_table and reads them by event id, by time window,
 * since a time, or as a Flow of the most recently updated row.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationEventEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MedicationEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(eventRecord: MedicationEventEntity)

    /**
     * Without a platform argument only the Fendaria copy of the event is removed.
     */
    @Query("DELETE FROM medication_event_table WHERE event_id = :eventId AND source_platform = :sourcePlatform")
    suspend fun delete(eventId: String, sourcePlatform: SourcePlatform = SourcePlatform.Fendaria)

    @Query("DELETE FROM medication_event_table")
    suspend fun deleteAll()

    /**
     * Matches on event id alone, whatever the source platform.
     */
    @Query("SELECT * FROM medication_event_table WHERE event_id = :eventId")
    suspend fun getEvent(eventId: String): MedicationEventEntity?

    @Query("SELECT * FROM medication_event_table WHERE medication_event_time_epoch_time >= :startTime AND medication_event_time_epoch_time <= :endTime  ORDER BY medication_event_time_epoch_time ASC")
    suspend fun getEvents(startTime: Long, endTime: Long): List<MedicationEventEntity>

    /**
     * The range overload includes both bounds; this one excludes since.
     */
    @Query("SELECT * FROM medication_event_table WHERE medication_event_time_epoch_time > :since ORDER BY medication_event_time_epoch_time ASC")
    suspend fun getEvents(since: Long): List<MedicationEventEntity>

    /**
     * Emits the most recently updated row, or null on an empty table, again on each table change.
     */
    @Transaction
    @Query("SELECT * FROM medication_event_table ORDER BY last_updated_time_epoch_time DESC LIMIT 1")
    fun getLatestMedicationEventsAsFlow(): Flow<MedicationEventEntity?>
}
