package com.fendaria.coresdk.cgmkit.eventlogger

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType

/** Records the SDK's events (Bluetooth, transmitter, networking, consent, posts) in the event log. */
interface IEventLogger : Injectable {
    fun logEvent(eventLog: EventLog)

    fun logEvent(type: EventLogType, eventName: String, eventProperties: Map<String, Any?>?)
}
