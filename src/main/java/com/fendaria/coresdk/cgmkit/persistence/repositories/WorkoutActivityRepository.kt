/*
 * Stores workout activities through WorkoutActivityDao and maps entities to models and back with
 * the extensions at the end. Every DAO call runs inside read, which passes a thrown exception to
 * notifyDatabaseError and yields null. Writes go through changed, which also emits true on the
 * update flow. Deletes by source record ids or by id fetch the affected activities first, so that
 * each one can be emitted on the deletion flow once the delete succeeds.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.persistence.daos.WorkoutActivityDao
import com.fendaria.coresdk.cgmkit.persistence.entities.WorkoutActivityEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IWorkoutActivityRepository
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

// Missing from the first commit: written from its interface and CgmCore over WorkoutActivityDao, in the pattern of
// AggregatedActivityRepository (a failed call is reported to the listener; changes and deletions are published).
class WorkoutActivityRepository(
    private val workoutActivityDao: WorkoutActivityDao
) : PersistenceEventPublisher(), IWorkoutActivityRepository {

    /**
     * Neither flow replays or buffers, so emit suspends until every current collector takes the
     * value, and a value emitted with no collector is dropped.
     */
    private val updatedWorkoutActivitySharedFlow = MutableSharedFlow<Boolean>()
    private val deletedWorkoutActivitySharedFlow = MutableSharedFlow<WorkoutActivity?>()

    override fun getLatestWorkoutActivityAsFlow(): Flow<WorkoutActivity?> =
        workoutActivityDao.fetchLatestActivityAsFlow().map { it?.toData() }

    override fun getUpdatedWorkoutActivityAsFlow(): Flow<Boolean> = updatedWorkoutActivitySharedFlow

    override fun getDeletedWorkoutActivityAsFlow(): Flow<WorkoutActivity?> = deletedWorkoutActivitySharedFlow

    override suspend fun fetchActivities(startTime: Long, endTime: Long): List<WorkoutActivity>? =
        read { workoutActivityDao.fetchActivitiesFromTime(startTime, endTime).map { it.toData() } }

    override suspend fun fetchActivities(since: Long): List<WorkoutActivity>? =
        read { workoutActivityDao.fetchActivitiesFromTime(since).map { it.toData() } }

    override suspend fun fetchActivitiesCreationTime(sourceRecordIds: List<String>): List<WorkoutActivity>? =
        read { workoutActivityDao.fetchActivitiesBySourceRecordId(sourceRecordIds).map { it.toData() } }

    override suspend fun fetchActivity(recordId: String): WorkoutActivity? =
        read { workoutActivityDao.fetchActivity(recordId)?.toData() }

    override suspend fun insert(workoutRecords: List<WorkoutActivity>): Boolean =
        changed { workoutActivityDao.insert(workoutRecords.map { it.toEntity() }) }

    override suspend fun update(workoutRecord: WorkoutActivity): Boolean =
        changed { workoutActivityDao.update(workoutRecord.toEntity()) }

    override suspend fun deleteActivities(olderThanTimestampInMillis: Long): Boolean =
        changed { workoutActivityDao.deleteActivityOlderThan(olderThanTimestampInMillis) }

    override suspend fun deleteActivities(sourceRecordIds: List<String>): Boolean {
        val deleted = fetchActivitiesCreationTime(sourceRecordIds) ?: return false
        // Deletes by the fetched records' recordIds, not by the given source ids. Activities reach
        // the deletion flow only after a successful delete, so an empty match still emits an
        // update but nothing on the deletion flow.
        return changed { workoutActivityDao.deleteActivityWithRecordIds(deleted.map { it.recordId }) }
            .also { if (it) deleted.forEach { activity -> deletedWorkoutActivitySharedFlow.emit(activity) } }
    }

    /** Deletes the activity only when it came from one of [sourcePlatforms]. */
    override suspend fun delete(byId: String, sourcePlatforms: List<SourcePlatform>): Boolean {
        // A missing record, a failed read or a platform outside sourcePlatforms each return false
        // without touching the database.
        val activity = fetchActivity(byId)?.takeIf { it.platform in sourcePlatforms } ?: return false
        return changed { workoutActivityDao.delete(byId) }
            .also { if (it) deletedWorkoutActivitySharedFlow.emit(activity) }
    }

    /**
     * This write reports failure as DBError.BadData instead of false; null means success.
     */
    override suspend fun deleteAllActivities(): DBError? = try {
        workoutActivityDao.deleteAllActivities()
        updatedWorkoutActivitySharedFlow.emit(true)
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        DBError.BadData(e)
    }

    /**
     * Returns true only when block finished without throwing. read yields Unit on success, so the
     * elvis fires only on a caught exception.
     */
    private suspend inline fun changed(block: () -> Unit): Boolean {
        read(block) ?: return false
        updatedWorkoutActivitySharedFlow.emit(true)
        return true
    }

    /**
     * Turns any Exception from block into a listener notification and null, so callers cannot tell
     * a failed read from a null result.
     */
    private inline fun <T> read(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }
}

/**
 * Built once so Gson restores metaData as a generic map; with Any values, JSON numbers come back
 * as Double.
 */
private val metaDataType = object : TypeToken<Map<String, Any>>() {}.type

/**
 * The duration is derived rather than stored: a startTime of 1_000 and an endTime of 61_000 in
 * epochTime give 60_000. databaseRecordId is copied after construction because it is not a
 * constructor argument.
 */
internal fun WorkoutActivityEntity.toData(): WorkoutActivity = WorkoutActivity(
    recordId, platform, workoutType, startTime, endTime, intensity, isManuallyEntered, weatherTemperature,
    weatherHumidity, isIndoorWorkout, distance, distanceUnit,
    metaData?.let { JsonHelper.gsonWithNoAdapters.fromJson<Map<String, Any>>(it, metaDataType) },
    totalActiveEnergy?.toUInt(), totalRestingEnergy?.toUInt(), averageHeartRate?.toUInt(), sourceId, sourceName, sourceVersion,
    creationTime, lastUpdatedTime, endTime.epochTime - startTime.epochTime, sourceRecordId, null
).apply { databaseRecordId = this@toData.databaseRecordId }

/**
 * The inverse of toData without the derived duration; the UInt totals become Int and metaData
 * becomes a JSON string.
 */
internal fun WorkoutActivity.toEntity(): WorkoutActivityEntity = WorkoutActivityEntity(
    recordId, platform, workoutType, startTime, endTime, intensity, isManuallyEntered, weatherTemperature,
    weatherHumidity, isIndoorWorkout, distance, distanceUnit, metaData?.let { JsonHelper.gsonWithNoAdapters.toJson(it) },
    totalActiveEnergy?.toInt(), totalRestingEnergy?.toInt(), averageHeartRate?.toInt(), sourceId, sourceName, sourceVersion,
    creationTime, lastUpdatedTime, sourceRecordId
).apply { databaseRecordId = this@toEntity.databaseRecordId }
