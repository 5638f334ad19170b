/*
 * Declares access to user event records: lookup by id or by UUID seed plus event type, queries by
 * time window or last-updated time, inserts and deletions, and flows of created, updated and
 * deleted records. Three getEvents overloads return nullable lists, while getUserEventRecords and
 * the fromTimeInMillis overload return non-null lists.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.persistence.model.EventType
import kotlinx.coroutines.flow.Flow

interface IUserEventRepository {
    val createdEventsFlow: Flow<UserEventRecord>
    val updatedEventsFlow: Flow<UserEventRecord>
    val deletedEventsFlow: Flow<UserEventRecord>

    suspend fun getEvent(eventID: Long): UserEventRecord?

    suspend fun getEvents(fromLastUpdatedTime: Long): List<UserEventRecord>?
    suspend fun getEvents(): List<UserEventRecord>?
    suspend fun getEvents(ofEventType: List<Int>, startTime: Long, endTime: Long): List<UserEventRecord>?

    /**
     * Gets the events of the given types between startDate and endDate
     *
     * @param ofEventType The domain event types to query by
     */
    suspend fun getUserEventRecords(ofEventType: List<Int>, startDate: Long, endDate: Long): List<UserEventRecord>
    suspend fun getEvents(ofEventType: List<Int>, fromTimeInMillis: Long): List<UserEventRecord>
    suspend fun insert(eventRecord: UserEventRecord)
    suspend fun deleteAll()
    suspend fun delete(eventID: Long)
    /**
     * Seed-based lookup and deletion take a seed together with an EventType, not the numeric event
     * id.
     */
    suspend fun deleteEventWithSeed(uuidSeed: Long, ofEventType: EventType)
    suspend fun getEventWithUuidSeed(uuidSeed: Long, ofEventType: EventType): UserEventRecord?
}
