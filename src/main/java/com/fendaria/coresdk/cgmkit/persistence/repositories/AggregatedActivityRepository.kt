/*
 * Wraps a DAO of aggregated activity entities in a repository that converts between entity and
 * model forms. Every method catches any Exception, reports it through notifyDatabaseError, and
 * returns false, null, an empty list or a DBError instead. A successful insert or update pushes
 * the model onto one shared flow, and a successful single-record delete pushes the removed record
 * onto another, so observers can react without polling. The companion's toData and toEntity
 * extensions copy the same eight fields in the same order.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import com.fendaria.coresdk.cgmkit.persistence.daos.AggregatedActivityDao
import com.fendaria.coresdk.cgmkit.persistence.entities.AggregatedActivityEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IAggregatedActivityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class AggregatedActivityRepository(
    val aggregatedActivityDao: AggregatedActivityDao
) : PersistenceEventPublisher(), IAggregatedActivityRepository {

    /**
     * With default arguments there is no replay and no buffer, so emit suspends until every
     * current subscriber has taken the value, and values emitted with no subscribers are dropped.
     */
    private val deletedAggregatedActivitySharedFlow = MutableSharedFlow<AggregatedActivity>()
    private val latestAggregatedActivitySharedFlow = MutableSharedFlow<AggregatedActivity>()

    override val deletedAggregatedActivityAsFlow: Flow<AggregatedActivity>
        get() = deletedAggregatedActivitySharedFlow

    override val latestAggregatedActivityAsFlow: Flow<AggregatedActivity>
        get() = latestAggregatedActivitySharedFlow

    companion object {
        fun AggregatedActivityEntity.toData() =
            AggregatedActivity(
                recordId,
                activityType,
                platform,
                value,
                startTime,
                endTime,
                creationTime,
                lastUpdatedTime
            )

        fun AggregatedActivity.toEntity() =
            AggregatedActivityEntity(
                recordId,
                activityType,
                platform,
                value,
                startTime,
                endTime,
                creationTime,
                lastUpdatedTime
            )
    }

    /**
     * On failure this returns an empty list, the same result as a range with no rows.
     */
    override suspend fun fetchActivities(startTime: Long, endTime: Long): List<AggregatedActivity> {
        return try {
            aggregatedActivityDao.fetchActivities(startTime, endTime).map {
                it.toData()
            }
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            listOf()
        }
    }

    /**
     * Unlike the range overload, a failure here yields null, which callers can tell apart from an
     * empty list.
     */
    override suspend fun fetchActivities(since: Long): List<AggregatedActivity>? {
        return try {
            aggregatedActivityDao.fetchActivitiesFromTime(since).map {
                it.toData()
            }
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            null
        }
    }

    override suspend fun delete(byId: String): Boolean {
        return try {
            // The entity is read before deletion so the removed record can still be emitted. An
            // unknown id skips the DAO delete and returns false.
            val deletedItemEntity = aggregatedActivityDao.fetchActivity(byId)
            deletedItemEntity?.let {
                aggregatedActivityDao.delete(byId)

                // Emitted only after the DAO delete returns, so subscribers are not told about a
                // record that is still stored.
                deletedAggregatedActivitySharedFlow.emit(it.toData())
                true
            } ?: false
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            false
        }
    }

    override suspend fun deleteActivities(olderThanTimestampInMillis: Long): Boolean {
        return try {
            // Returns true whether or not any rows matched. Only an exception gives false.
            aggregatedActivityDao.deleteActivityOlderThan(olderThanTimestampInMillis)
            true
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            false
        }
    }

    override suspend fun deleteAllActivities(): DBError? {
        return try {
            aggregatedActivityDao.deleteAllActivities()
            // Null means success here. Any exception is wrapped as DBError.BadData.
            null
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            DBError.BadData(exception)
        }
    }

    override suspend fun fetchActivity(recordId: String): AggregatedActivity? {
        return try {
            // A missing id and a database failure both return null.
            aggregatedActivityDao.fetchActivity(recordId)?.let {
                it.toData()
            }
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            null
        }
    }

    override suspend fun insert(aggregatedActivityRecord: AggregatedActivity): Boolean {
        return try {
            aggregatedActivityDao.insert(aggregatedActivityRecord.toEntity())

            // Emits the caller's model rather than a re-read row, and only after the DAO insert
            // returned.
            latestAggregatedActivitySharedFlow.emit(aggregatedActivityRecord)
            true
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            false
        }
    }

    override suspend fun insertAll(aggregatedActivityRecords: List<AggregatedActivity>): Boolean {
        return try {
            // The whole list goes to the DAO in one call before any emission, so a failing insert
            // emits nothing. An empty list emits nothing and returns true.
            aggregatedActivityDao.insertAll(aggregatedActivityRecords.map {
                it.toEntity()
            })

            aggregatedActivityRecords.forEach {
                latestAggregatedActivitySharedFlow.emit(it)
            }

            true
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            false
        }
    }

    override suspend fun update(aggregatedActivityRecord: AggregatedActivity): Boolean {
        return try {
            aggregatedActivityDao.update(
                aggregatedActivityRecord.toEntity()
            )

            // Updates share the insert flow, so subscribers cannot distinguish an update from a
            // new record.
            latestAggregatedActivitySharedFlow.emit(aggregatedActivityRecord)
            true
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            false
        }
    }
}
