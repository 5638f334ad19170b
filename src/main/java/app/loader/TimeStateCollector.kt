/*
 * Maps each sync time event to an EventLoggerTime and updates the shared TimeStateManager when
 * time certainty changes. Every branch builds the calculated time from the event's serverTime; the
 * branches differ only in how phone time is found. When the certainty gives a TimeState different
 * from the manager's current one, the collector stores the new state, tries to emit it on the
 * broadcast channel and logs a TimeCertaintyEvent, in that order.
 */
package app.loader

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.models.SyncTimeEvent
import com.fendaria.coresdk.cgmkit.timeintegration.TimeCertaintyEvent
import com.fendaria.coresdk.cgmkit.timeintegration.TimeState
import com.fendaria.coresdk.cgmkit.timeintegration.TimeStateManager

import kotlinx.coroutines.flow.FlowCollector

internal class TimeStateCollector(
    private val timeStateManager: TimeStateManager
) : FlowCollector<SyncTimeEvent> {

    override suspend fun emit(value: SyncTimeEvent) {
        // The when is an expression without else, so it must cover every event type. For a
        // transmitter sync result, phone time is computed rather than read: server epoch time
        // minus the phone-server offset. For example, 1000 minus an offset of 200 gives 800.
        val eventLoggerTime = when (value) {
            is SyncTimeEvent.ServerSyncTimeResult -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.phoneTime
            )
            is SyncTimeEvent.TxSyncTimeResult -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.serverTime.epochTime - value.phoneServerTimeOffset
            )
            is SyncTimeEvent.RTCOffsetInvalid -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.phoneTime
            )
            is SyncTimeEvent.RTCOffsetUnavailable -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.phoneTime
            )
            is SyncTimeEvent.ServerError -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.phoneTime
            )
            is SyncTimeEvent.PhoneOffsetInvalid -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.phoneTime
            )
            is SyncTimeEvent.PhoneOffsetUnavailable -> EventLoggerTime(
                calculatedTime = CalculatedTime(
                    value.serverTime.epochTime,
                    value.serverTime.isCertain
                ),
                phoneTime = value.phoneTime
            )
        }

        // Only the isCertain flag decides the new state; the epoch time plays no part.
        val newTimeState = TimeState.fromBoolean(eventLoggerTime.calculatedTime.isCertain)

        // Model's state should only change if the certainty of time has changed
        if (newTimeState != timeStateManager.currentTimeState) {
            // The state is stored before emitting, so the broadcast sends the same value the
            // manager now holds.
            timeStateManager.currentTimeState = newTimeState
            // The result of tryEmit is not checked, so the state stays stored and the event is
            // still logged whatever the emit returns.
            timeStateManager.broadcastTimeStateChannel.tryEmit(timeStateManager.currentTimeState)
            // The log carries the phone time chosen above, so a transmitter event logs the derived
            // value rather than a reading.
            timeStateManager.eventLogger.logEvent(TimeCertaintyEvent(eventLoggerTime.calculatedTime, eventLoggerTime.phoneTime))
        }
    }

}
