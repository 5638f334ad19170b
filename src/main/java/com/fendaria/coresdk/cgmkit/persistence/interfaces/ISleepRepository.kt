/*
 * Declares the suspending fetch, insert and delete operations for sleep events and for discrete
 * sleep records. It also exposes flows for the latest records, for deleted records and, for sleep
 * events, a Boolean update signal.
 */
package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import com.fendaria.coresdk.cgmkit.health.models.DiscreteSleep
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import kotlinx.coroutines.flow.Flow

interface ISleepRepository {
    /**
     * Returns a nullable event; forDisplay defaults to false here and in the two time-based
     * fetchSleepEvents overloads.
     */
    suspend fun fetchSleepEvent(eventId: String, forDisplay: Boolean = false): SleepEvent?
    suspend fun fetchSleepEvents(startTime: Long, endTime: Long, forDisplay: Boolean = false): List<SleepEvent>
    suspend fun fetchSleepEvents(since: Long, forDisplay: Boolean = false): List<SleepEvent>
    suspend fun insertSleepEvents(sleepEvents: List<SleepEvent>): Boolean
    fun getLatestSleepEventFlow(): Flow<List<SleepEvent>?>
    suspend fun delete(olderThanTimestampInMillis: Long): Boolean
    /**
     * Unlike the timestamp-based delete above, this overload returns a List<String> rather than a
     * Boolean.
     */
    suspend fun delete(sourceRecordIds: List<String>): List<String>
    suspend fun deleteAllSleepEvents(): Boolean
    suspend fun deleteSleepEvent(eventId: String): Boolean
    suspend fun deleteSleepEvents(eventIds: List<String>): Boolean
    suspend fun fetchSleepEvents(sourceRecordIds: List<String>): List<SleepEvent>
    suspend fun fetchSleepEventsByProcessedIds(processedIds: List<String>): List<SleepEvent>?
    fun getSleepEventDeletedFlow(): Flow<List<SleepEvent>?>
    fun getUpdatedSleepEventFlow(): Flow<Boolean>
    /**
     * When omitted, tolerance defaults to TimeInterval.oneHour.
     */
    suspend fun fetchSleepEventsWithTolerance(startDate: Long, endDate: Long, tolerance: Long = TimeInterval.oneHour): List<SleepEvent>
    suspend fun insertDiscreteSleep(discreteSleepEvents: List<DiscreteSleep>): Boolean
    fun getLatestDiscreteSleepFlow(): Flow<List<DiscreteSleep>?>
    suspend fun deleteDiscreteSleep(olderThan: Long): Boolean
    /**
     * The overload that takes sourceRecordIds returns a nullable list of DiscreteSleep, while the
     * no-argument overload below returns a Boolean.
     */
    suspend fun deleteAllDiscreteSleep(sourceRecordIds: List<String>): List<DiscreteSleep>?
    suspend fun deleteAllDiscreteSleep(): Boolean
    fun getDiscreteSleepDeletedFlow(): Flow<List<DiscreteSleep>?>
}
