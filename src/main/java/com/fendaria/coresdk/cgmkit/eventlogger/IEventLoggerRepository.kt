/*
 * Declares storage for event logs: saving one or many, reading those from a given time on, and
 * deleting older or all logs.
 */
package com.fendaria.coresdk.cgmkit.eventlogger

import com.fendaria.cgmfoundation.systemstate.DBError

interface IEventLoggerRepository {

    fun logEvent( eventLog: EventLog)

    suspend fun logEvents(eventLogs: List<EventLog>)

    fun requestLogs(fromTime: Long): MutableList<EventLog>?

    suspend fun deleteEventLogsBefore(fromTime: Long)

    suspend fun deleteAllLogs(): DBError?

}
