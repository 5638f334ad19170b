/*
 * Room data access for spike events: a batch upsert, a lookup by id, reads by recorded time in
 * ascending order, and pruning by age.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.fendaria.coresdk.cgmkit.persistence.entities.SpikeEventEntity

@Dao
internal interface SpikeEventDao {

    /**
     * A row that conflicts on its key is replaced by the incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun persist(eventRecord: List<SpikeEventEntity>)

    @Query("SELECT * FROM spike_event_table WHERE event_id = :eventId")
    suspend fun fetch(eventId: String): SpikeEventEntity?

    @Query("SELECT * FROM spike_event_table WHERE recorded_time_epoch_time >= :since ORDER BY recorded_time_epoch_time ASC")
    suspend fun fetch(since: Long): List<SpikeEventEntity>

    /**
     * Both bounds are inclusive, and results come oldest first.
     */
    @Query("SELECT * FROM spike_event_table WHERE recorded_time_epoch_time >= :startTime AND recorded_time_epoch_time <= :endTime ORDER BY recorded_time_epoch_time ASC")
    suspend fun fetch(startTime: Long, endTime: Long): List<SpikeEventEntity>

    /**
     * Inclusive, so with olderThan 5000 an event recorded at exactly 5000 is deleted as well.
     */
    @Query("DELETE FROM spike_event_table WHERE recorded_time_epoch_time <= :olderThan")
    @Transaction
    suspend fun delete(olderThan: Long)
}
