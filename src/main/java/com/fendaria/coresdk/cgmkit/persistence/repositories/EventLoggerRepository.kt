/*
 * Writes EventLog values to EventLoggerDao as EventLoggerRecordEntity rows and reads them back,
 * using the file-level toEntity and toEventLog to convert between the two. An event's time is
 * split into epoch and certainty columns, and its more_info map is stored as Gson JSON. Each DAO
 * call is wrapped so that a failure is reported to the listener instead of thrown.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLoggerRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.EventLoggerDao
import com.fendaria.coresdk.cgmkit.persistence.entities.EventLoggerRecordEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking

// Missing from the first commit: written from its interface and CgmCore over EventLoggerDao (the event's more_info
// is kept as JSON). A failed call is reported to the listener.
class EventLoggerRepository internal constructor(
    private val eventLoggerDao: EventLoggerDao
) : PersistenceEventPublisher(), IEventLoggerRepository {

    override fun logEvent(eventLog: EventLog) {
        try {
            eventLoggerDao.insert(eventLog.toEntity())
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    override suspend fun logEvents(eventLogs: List<EventLog>) {
        try {
            eventLoggerDao.insertAll(eventLogs.map { it.toEntity() })
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * runBlocking holds the calling thread until the suspending read ends. Null means the read
     * failed, while no matching logs give an empty list.
     */
    override fun requestLogs(fromTime: Long): MutableList<EventLog>? = try {
        runBlocking { eventLoggerDao.readLogsFromTime(fromTime) }.map { it.toEventLog() }.toMutableList()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }

    override suspend fun deleteEventLogsBefore(fromTime: Long) {
        try {
            eventLoggerDao.purgeRecordsFrom(fromTime)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    /**
     * On failure the returned error is always BadData wrapping the exception, whatever error type
     * the listener was sent.
     */
    override suspend fun deleteAllLogs(): DBError? = try {
        eventLoggerDao.deleteAllRecords()
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        DBError.BadData(e)
    }
}

/**
 * The TypeToken keeps the Map<String, Any> type argument, which Gson needs to read the JSON back
 * into a map.
 */
private val moreInfoType = object : TypeToken<Map<String, Any>>() {}.type

private fun EventLog.toEntity() = EventLoggerRecordEntity(
    type, sub_type, time.epochTime, time.isCertain, more_info?.let { JsonHelper.gsonWithNoAdapters.toJson(it) }
)

/**
 * The time is set after construction from the two stored columns, replacing whatever time the
 * EventLog constructor gave.
 */
private fun EventLoggerRecordEntity.toEventLog() =
    EventLog(type, sub_type, more_info?.let { JsonHelper.gsonWithNoAdapters.fromJson<Map<String, Any>>(it, moreInfoType) })
        .also { it.time = CalculatedTime(time, time_certainty) }
