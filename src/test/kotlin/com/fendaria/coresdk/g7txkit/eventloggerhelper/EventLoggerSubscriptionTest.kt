/*
 * Calls logCommandResult with a recording IEventLogger, an accepted Stop result and a
 * TxServiceRecord whose stop status is StopSuccessful, then checks the sub_type of what was
 * logged. Only the EventLog overload records anything; the typed overload is empty. The assertion
 * therefore sees only entries passed as an EventLog.
 */
package com.fendaria.coresdk.g7txkit.eventloggerhelper

import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandResult
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.EventLogType
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** Accepted user commands are written to the event log from the session record that answered them. */
class EventLoggerSubscriptionTest {
    @Test
    fun acceptedStopIsLoggedBeforeTheTransmitterTimeIsKnown() {
        val logged = mutableListOf<EventLog>()
        val eventLogger = object : IEventLogger {
            override fun logEvent(eventLog: EventLog) {
                logged.add(eventLog)
            }

            override fun logEvent(type: EventLogType, eventName: String, eventProperties: Map<String, Any?>?) {}
        }
        val time = CalculatedTime(1_700_000_000_000L, true)
        // Apart from the ids, the two times, the comm state and the stop status, every field is
        // null or an empty list.
        val record = TxServiceRecord(
            "1234", "TX1", time, time, TxCommState.Nominal, null, emptyList(), null, null, null, null, null, null,
            G7StopSensorStatus.StopSuccessful, null, null, null, null
        )

        logCommandResult(eventLogger, UserCommandResult(UserCommandType.Stop, true, time), record)

        // Expects exactly one entry, whose sub_type is the name of Transmitter.StopCmd.
        assertEquals(listOf(Transmitter.StopCmd.name), logged.map { it.sub_type })
    }
}
