package com.fendaria.coresdk.cgmkit.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fendaria.coresdk.cgmkit.persistence.entities.AggregatedActivityEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AggregatedActivityDao {
    // Insert a new AggregatedActivity into the database
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(aggregatedActivityEntity: AggregatedActivityEntity)

    // Insert a list of AggregatedActivities into the database
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(aggregatedActivityEntities: List<AggregatedActivityEntity>)

    // Update an existing AggregatedActivityEntity in the database
    @Update
    suspend fun update(aggregatedActivityEntity: AggregatedActivityEntity)

    @Query("SELECT * FROM aggregated_activity ORDER BY last_updated_time_epoch_time DESC LIMIT 1")
    @Transaction
    fun fetchLatestActivityAsFlow(): Flow<AggregatedActivityEntity?>

    // Call this function to fetch an activity by ID
    @Query("SELECT * FROM aggregated_activity WHERE record_id == :recordId")
    @Transaction
    suspend fun fetchActivity(recordId: String): AggregatedActivityEntity?

    @Query("SELECT * FROM aggregated_activity WHERE start_time_epoch_time > :timeStamp ORDER BY start_time_epoch_time DESC")
    @Transaction
    suspend fun fetchActivitiesFromTime(timeStamp: Long): List<AggregatedActivityEntity>

    // Call this function to delete an activity by ID
    @Query("DELETE FROM aggregated_activity WHERE record_id == :id")
    @Transaction
    suspend fun delete(id: String)

    @Query("DELETE FROM aggregated_activity WHERE start_time_epoch_time < :timeStamp")
    @Transaction
    suspend fun deleteActivityOlderThan(timeStamp: Long)

    // Call this function to delete all activities
    @Query("DELETE FROM aggregated_activity")
    @Transaction
    suspend fun deleteAllActivities()

    @Query("SELECT * FROM aggregated_activity WHERE start_time_epoch_time >= :startTime AND start_time_epoch_time <= :endTime")
    @Transaction
    suspend fun fetchActivities(startTime: Long, endTime: Long): List<AggregatedActivityEntity>
}
