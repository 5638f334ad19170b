package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import kotlinx.coroutines.flow.Flow

/**
 * Persistence layer interface to persist [WorkoutActivity] items.
 */
interface IWorkoutActivityRepository {

    /**
     * Retrieves all [WorkoutActivity] items that were inserted into the data store between [startTime] and [endTime].
     * @param startTime Timestamp for the start of the workout activity period of interest
     * @param endTime Timestamp for the end of the workout activity period of interest
     * @return A list of [WorkoutActivity] items
     */
    suspend fun fetchActivities(startTime: Long, endTime: Long): List<WorkoutActivity>?

    /**
     * Retrieves all [WorkoutActivity] items that were inserted into the data store from [since] to now.
     * @param since Timestamp for the start of the workout activity period of interest
     * @return A list of [WorkoutActivity] items
     */
    suspend fun fetchActivities(since: Long): List<WorkoutActivity>?

    /**
     * Get data from the offline database that might match [sourceRecordIds].
     * @param sourceRecordIds a list of source record ids
     * @return A list of [WorkoutActivity] items
     */
    suspend fun fetchActivitiesCreationTime(sourceRecordIds: List<String>): List<WorkoutActivity>?

    /**
     * Retrieves a [WorkoutActivity]
     * @param recordId the record id of the workout activity
     * @return The matching [WorkoutActivity], or null
     */
    suspend fun fetchActivity(recordId: String): WorkoutActivity?

    /**
     * Insert workout [WorkoutActivity] records into database.
     * @param workoutRecords The workout records data to be inserted
     */
    suspend fun insert(workoutRecords: List<WorkoutActivity>): Boolean

    /**
     * Delete workout [WorkoutActivity] records data with respect to given timestamp
     * @param olderThanTimestampInMillis a timestamp in milliseconds
     */
    suspend fun deleteActivities(olderThanTimestampInMillis: Long): Boolean

    /**
     * Delete all workout [WorkoutActivity] records
     */
    suspend fun deleteAllActivities(): DBError?

    /**
     * Delete workout [WorkoutActivity] records with respect to given source record ids
     * @param sourceRecordIds a list of sourceRecordId(UUID) as String
     */
    suspend fun deleteActivities(sourceRecordIds: List<String>): Boolean

    /**
     * Update a provided [WorkoutActivity]
     * @param workoutRecord [WorkoutActivity] information to be used in update logic
     */
    suspend fun update(workoutRecord: WorkoutActivity): Boolean

    /**
     * Retrieves a provided [WorkoutActivity] flow
     */
    fun getLatestWorkoutActivityAsFlow(): Flow<WorkoutActivity?>

    /**
     * Retrieves a flow signalling updates to [WorkoutActivity] records
     */
    fun getUpdatedWorkoutActivityAsFlow(): Flow<Boolean>

    /**
     * Delete all workout [WorkoutActivity] records matching the given recordId and source
     * @param byId the unique recordId to query on
     * @param sourcePlatforms List of source platforms to query on
     * @return [Boolean] indicating if the records were successfully deleted
     */
    suspend fun delete(byId: String, sourcePlatforms: List<SourcePlatform>): Boolean

    /**
     * Retrieves a provided [WorkoutActivity] flow
     */
    fun getDeletedWorkoutActivityAsFlow(): Flow<WorkoutActivity?>
}
