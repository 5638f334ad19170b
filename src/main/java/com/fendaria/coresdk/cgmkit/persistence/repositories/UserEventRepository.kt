package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.UserEventRecordDAO
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.model.EventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * <p>
 * Repository for the UserEvent, providing high level of data operations required by user events. This class is located on top of the existing DAO
 * abstractions and publishes created, updated and deleted events through flows.
 * </p>
 */
class UserEventRepository(private val userEventRecordDAO: UserEventRecordDAO) : PersistenceEventPublisher(), IUserEventRepository {
    private val deletedEventSharedFlow = MutableSharedFlow<UserEventRecord>()
    private val createdEventSharedFlow = MutableSharedFlow<UserEventRecord>()
    private val updatedEventSharedFlow = MutableSharedFlow<UserEventRecord>()

    override val deletedEventsFlow: Flow<UserEventRecord> = deletedEventSharedFlow
    override val createdEventsFlow: Flow<UserEventRecord> = createdEventSharedFlow
    override val updatedEventsFlow: Flow<UserEventRecord> = updatedEventSharedFlow

    /**
     * Get events from the lastUpdatedTime from all UserEventLogElement.
     * @param fromLastUpdatedTime from the time event was added or received.
     * @return List of UserEventRecord data
     */
    override suspend fun getEvents(fromLastUpdatedTime: Long): List<UserEventRecord> = try {
        userEventRecordDAO.getEvents(fromLastUpdatedTime)
    } catch (exception: Exception) {
        notifyDatabaseError(exception)
        listOf()
    }

    /**
     * Get the User event record between specific timestamps.
     *
     * @param startTime in milliseconds.
     * @param endTime in milliseconds.
     * @param ofEventType the types to query.
     * @return List<userEventRecord> event types.
     */

    override suspend fun getEvents(ofEventType: List<Int>, startTime: Long, endTime: Long): List<UserEventRecord> =
        try {
            userEventRecordDAO.getEvents(ofEventType, startTime, endTime)
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            listOf()
        }

    /**
     * Get the User event record between the current time and the provided fromTimeInMillis.
     * @param ofEventType event types
     * @param fromTimeInMillis creation or reception time embedded inside the on UserEventLogElement
     * @return list of UserEventRecords with default size 0
     */
    override suspend fun getEvents(
        ofEventType: List<Int>,
        fromTimeInMillis: Long
    ): List<UserEventRecord> =
        try {
            userEventRecordDAO.getEvents(ofEventType, fromTimeInMillis)
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            listOf()
        }

    /**
     * Get the user event record from the database.
     * @return List of UserEventRecords.
     */
    override suspend fun getEvents(): List<UserEventRecord> = try {
        userEventRecordDAO.getEvents()
    } catch (exception: Exception) {
        listOf()
    }

    /**
     * Delete user record based on the passed through event id.
     * @param eventID ID of the user event record.
     */
    override suspend fun delete(eventID: Long) {
        try {
            val event = userEventRecordDAO.getEvent(eventID)
            if (event != null) {
                userEventRecordDAO.delete(event.eventID)
                deletedEventSharedFlow.emit(event)
            }
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
        }
    }

    override suspend fun deleteAll() {
        try {
            userEventRecordDAO.deleteAll()
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
        }
    }

    /**
     * Delete the user event record from the database based on the provided init seed and event type value.
     *
     * @param uuidSeed initialization seed used for generating the event UUID.
     * @param ofEventType specific event type.
     */
    override suspend fun deleteEventWithSeed(uuidSeed: Long, ofEventType: EventType) {
        try {
            val event = getEventWithUuidSeed(uuidSeed, ofEventType)
            if (event != null) {
                userEventRecordDAO.delete(event.eventID)
                deletedEventSharedFlow.emit(event)
            }
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
        }

    }

    /**
     * Get the user event record based on the eventID.
     * @return UserEventRecord.
     */
    override suspend fun getEvent(eventID: Long): UserEventRecord? = try {
        userEventRecordDAO.getEvent(eventID)
    } catch (exception: Exception) {
        notifyDatabaseError(exception)
        null
    }

    /**
     * Get the user event record from the database based on the provided init seed and event type value
     *
     * @param uuidSeed used for generating the event UUI
     * @param ofEventType specific event type
     */
    override suspend fun getEventWithUuidSeed(uuidSeed: Long, ofEventType: EventType): UserEventRecord? = try {
        userEventRecordDAO.getEventWithUuidSeed(uuidSeed, ofEventType.value)
    } catch (exception: Exception) {
        notifyDatabaseError(exception)
        null
    }

    /**
     * To get user event from database.
     * @param ofEventType The types to be queried.
     * @param startDate   Start date in milli epoch.
     * @param endDate     End date in milli epoch.
     * @return List of UserEventRecords.
     */
    override suspend fun getUserEventRecords(
        ofEventType: List<Int>,
        startDate: Long,
        endDate: Long
    ): List<UserEventRecord> = try {
        userEventRecordDAO.getEvents(ofEventType, startDate, endDate)
    } catch (exception: Exception) {
        notifyDatabaseError(exception)
        listOf()
    }

    /**
     * Insert user event record into the database.
     * @param eventRecord
     */
    override suspend fun insert(eventRecord: UserEventRecord) {
        try {
            userEventRecordDAO.insert(eventRecord)
            if (eventRecord.eventID != 0L)
                updatedEventSharedFlow.emit(eventRecord)
            else createdEventSharedFlow.emit(eventRecord)
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
        }
    }
}
