package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import kotlinx.coroutines.flow.Flow

/**
 * Timestamps are in milliseconds, and fetches return records in ascending order. Single writes and
 * deletes report success as a Boolean, but deleteAllActivities returns a DBError, so callers check
 * its result differently. deleteActivities compares against the latest updated time, not the
 * activity's own time range.
 */
interface IAggregatedActivityRepository {
    /** Insert single activity record */
    suspend fun insert(aggregatedActivityRecord: AggregatedActivity): Boolean

    /** Insert list of activities */
    suspend fun insertAll(aggregatedActivityRecords: List<AggregatedActivity>): Boolean

    /** Update single activity */
    suspend fun update(aggregatedActivityRecord: AggregatedActivity): Boolean

    /** Delete single activity by id */
    suspend fun delete(byId: String): Boolean

    /** Fetch all activities for a period of since, ascending order {@since} -> Now */
    suspend fun fetchActivities(since: Long): List<AggregatedActivity>?

    /** Fetch activities ascending order for: {@startTime} -> {@endTime}  */
    suspend fun fetchActivities(startTime: Long, endTime: Long): List<AggregatedActivity>

    /** Fetch single activity by recordId if it exists */
    suspend fun fetchActivity(recordId: String): AggregatedActivity?

    /** Delete all activities from persistence with timestamp (latest updated time in ms) older than specified */
    suspend fun deleteActivities(olderThanTimestampInMillis: Long): Boolean

    /** Observe latest activity changes */
    val latestAggregatedActivityAsFlow: Flow<AggregatedActivity?>

    /** Observe deleted activities */
    val deletedAggregatedActivityAsFlow : Flow<AggregatedActivity?>

    /** Delete all activities from persistence */
    suspend fun deleteAllActivities() : DBError?

}
