/*
 * Room data-access interface for the workout_activity table. It reads rows by start-time range
 * (newest start first), looks them up by source record id or record id, inserts with
 * replace-on-conflict, updates a single row and deletes by id, id list, age or in full. It also
 * offers a Flow that observes the most recently updated row.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.fendaria.coresdk.cgmkit.persistence.entities.WorkoutActivityEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WorkoutActivityDao {

    /**
     * Both bounds are inclusive: with startTime 100 and endTime 200, rows starting at 100 or at
     * 200 are both returned.
     */
    @Transaction
    @Query("SELECT * FROM workout_activity WHERE start_time_epoch_time >= :startTime AND start_time_epoch_time <= :endTime ORDER BY start_time_epoch_time DESC")
    suspend fun fetchActivitiesFromTime(startTime: Long, endTime: Long): List<WorkoutActivityEntity>

    /**
     * Same as the ranged overload but with only an inclusive lower bound, so every later start
     * time is included.
     */
    @Transaction
    @Query("SELECT * FROM workout_activity WHERE start_time_epoch_time >= :timeStamp ORDER BY start_time_epoch_time DESC")
    suspend fun fetchActivitiesFromTime(timeStamp: Long): List<WorkoutActivityEntity>

    @Transaction
    @Query("SELECT * FROM workout_activity WHERE source_record_id IN (:sourceRecordId)")
    suspend fun fetchActivitiesBySourceRecordId(sourceRecordId: List<String>): List<WorkoutActivityEntity>

    /**
     * Returns null when no row has this record_id.
     */
    @Transaction
    @Query("SELECT * FROM workout_activity WHERE record_id == :recordId")
    suspend fun fetchActivity(recordId: String): WorkoutActivityEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(workoutActivityEntities: List<WorkoutActivityEntity>)

    /**
     * Room matches the row by the entity's primary key; if no row matches, nothing is changed.
     */
    @Update
    suspend fun update(workoutActivityEntity: WorkoutActivityEntity)

    @Transaction
    @Query("DELETE FROM workout_activity WHERE record_id == :id")
    suspend fun delete(id: String)

    @Transaction
    @Query("DELETE FROM workout_activity")
    suspend fun deleteAllActivities()

    /**
     * The comparison is strict, so a row starting exactly at timeStamp is kept.
     */
    @Transaction
    @Query("DELETE FROM workout_activity WHERE start_time_epoch_time < :timeStamp")
    suspend fun deleteActivityOlderThan(timeStamp: Long)

    /**
     * Not suspending: the Flow emits again when the table changes and emits null while it is
     * empty; ordering uses last update time, not start time.
     */
    @Transaction
    @Query("SELECT * FROM workout_activity ORDER BY last_updated_time_epoch_time DESC LIMIT 1")
    fun fetchLatestActivityAsFlow(): Flow<WorkoutActivityEntity?>

    @Transaction
    @Query("DELETE FROM workout_activity WHERE record_id IN (:recordIds)")
    suspend fun deleteActivityWithRecordIds(recordIds: List<String>)
}
