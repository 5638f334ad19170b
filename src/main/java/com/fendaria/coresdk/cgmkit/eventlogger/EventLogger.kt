package com.fendaria.coresdk.cgmkit.eventlogger

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType
import com.fendaria.coresdk.cgmkit.eventlogger.models.EventLoggerConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Missing from the first commit: written from its callers (CgmCore builds it, the SDK logs through IEventLogger).
/**
 * Stamps each event with the SDK's time and keeps it in [repository]; on start, events older than the
 * configured retention are deleted.
 */
class EventLogger(
    private val scope: CoroutineScope,
    private val developerLogger: IDeveloperLogger,
    private val repository: IEventLoggerRepository,
    private val config: EventLoggerConfiguration = EventLoggerConfiguration()
) : IEventLogger {

    private val timeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    init {
        scope.launch {
            repository.deleteEventLogsBefore(timeProvider.currentTime.epochTime - config.purgeRecordsOlderThan)
        }
    }

    override fun logEvent(eventLog: EventLog) {
        eventLog.time = timeProvider.currentTime
        developerLogger.d(TAG, eventLog.type + " " + eventLog.sub_type)
        repository.logEvent(eventLog)
    }

    override fun logEvent(type: EventLogType, eventName: String, eventProperties: Map<String, Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val moreInfo = eventProperties?.filterValues { it != null } as Map<String, Any>?
        logEvent(EventLog(type.name, eventName, moreInfo))
    }

    /** The events logged at or after [fromTime] (epoch millis). */
    fun readRecordsFromTime(fromTime: Long): List<EventLog>? = repository.requestLogs(fromTime)

    private companion object {
        const val TAG = "EventLogger"
    }
}
