/*
 * Room data access for nutrition events: single-row inserts and deletes, lookups by id, by
 * last-update time or by start-time window, and a Flow of the most recently updated row.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.entities.NutritionEventEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface NutritionEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(eventRecord: NutritionEventEntity)

    /**
     * Callers that omit sourcePlatform delete only the Fendaria row, so a row with the same
     * event_id from another platform is kept.
     */
    @Query("DELETE FROM nutrition_event_table WHERE event_id = :byEventId AND source_platform = :sourcePlatform")
    suspend fun delete(byEventId: String, sourcePlatform: SourcePlatform = SourcePlatform.Fendaria)

    @Query("DELETE FROM nutrition_event_table")
    suspend fun deleteAll()

    /**
     * Matches on event_id alone, so if several platforms share an id, only the first matching row
     * is returned.
     */
    @Query("SELECT * FROM nutrition_event_table WHERE event_id = :eventId")
    suspend fun getEvent(eventId: String): NutritionEventEntity?

    @Transaction
    @Query("SELECT * FROM nutrition_event_table ORDER BY event_id DESC")
    suspend fun getEvents(): List<NutritionEventEntity>

    /**
     * Strictly greater than, so passing the last seen update time does not return that row again.
     */
    @Transaction
    @Query("SELECT * FROM nutrition_event_table WHERE last_updated_event_time_epoch_time > :fromLastUpdatedTime ORDER BY event_id ASC")
    suspend fun getEvents(fromLastUpdatedTime: Long): List<NutritionEventEntity>

    /**
     * Both bounds are inclusive; a startTime above endTime yields an empty list.
     */
    @Transaction
    @Query("SELECT * FROM nutrition_event_table WHERE start_time_epoch_time >= :startTime AND start_time_epoch_time <= :endTime ORDER BY event_id ASC")
    suspend fun getEvents(startTime: Long, endTime: Long): List<NutritionEventEntity>

    /**
     * Emits null while the table is empty and re-emits whenever the table changes.
     */
    @Query("SELECT * FROM nutrition_event_table ORDER BY last_updated_event_time_epoch_time DESC LIMIT 1")
    @Transaction
    fun getLatestNutritionEventsAsFlow(): Flow<NutritionEventEntity?>
}
