/*
 * Computes transmitter and sensor-session timing: activation time, session start, warmup end,
 * remaining lifetimes and expiry times, plus the expiry flags built on them. Most results are
 * measured against the current time from the injected ITimeProvider, so repeated calls move with
 * the clock. activatedOnTime anchors sessionStartTime, which feeds the remaining-time and
 * expiration helpers. Remaining-time helpers clamp at zero, and the expiry checks rely on that
 * zero.
 */
package com.fendaria.coresdk.g6txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.PendingUserCommand
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isInSession
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isStopPending
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.cgmfoundation.timeprovider.plus
import com.fendaria.coresdk.cgmkit.utils.toMillis
import com.fendaria.coresdk.g6txkit.txservice.models.TxTimeOffsetInfo

object TxCalc {

    /**
     * Returns current time plus maxStorage minus (storage plus txTime); for example, with
     * maxStorage 1000, storage 200 and txTime 300 at time T, the result is T+500.
     */
    internal fun activateByTime(
        maxStorageInMillis: Long,
        storageTimeInMillis: Long,
        txTimeOffsetInfo: TxTimeOffsetInfo
    ): CalculatedTime {
        val currentTime: CalculatedTime = InjectedValues.get(ITimeProvider::class).getCurrentTime()
        val txTime: Long = txTimeOffsetInfo.txTime
        return currentTime.plus(maxStorageInMillis).minus(storageTimeInMillis + txTime)
    }

    /**
     * Subtracts the transmitter's own txTime from the moment that value was received, so a txTime
     * of 4000 received at 10000 gives 6000.
     */
    internal fun activatedOnTime(txTimeOffsetInfo: TxTimeOffsetInfo): CalculatedTime {
        val txTime: Long = txTimeOffsetInfo.txTime
        return txTimeOffsetInfo.txTimeReceived.minus(txTime)
    }

    internal fun bestGuessedWarmupEndTime(sessionStartTime: CalculatedTime, warmupLengthInMillis: Long): CalculatedTime {
        return sessionStartTime.plus(warmupLengthInMillis)
    }

    /**
     * True when the transmitter's remaining life is shorter than one full session, so a session
     * started now could not finish before the transmitter ends.
     */
    internal fun isLastSensorSession(
        txLifetimeInMillis: Long,
        sensorSessionDurationInMillis: Long,
        activatedOnTime: CalculatedTime
    ): Boolean {
        val txLifeRemainingInMillis: Long = transmitterLifeRemaining(txLifetimeInMillis, activatedOnTime)
        return txLifeRemainingInMillis < sensorSessionDurationInMillis
    }

    internal fun isSensorExpired(
        pendingUserCommands: List<PendingUserCommand>?,
        sensorSessionDurationInMillis: Long,
        activatedOnTime: CalculatedTime,
        lastInSessionReading: BaseSensorReading?
    ): Boolean {
        // With no reading, or no resolvable start (stop pending, no Start command, all-ones start
        // value), this reports not expired; it is expired only once the clamped remaining time
        // reaches exactly 0.
        if (lastInSessionReading != null) {
            val sessionStartTime: CalculatedTime? = sessionStartTime(lastInSessionReading, pendingUserCommands, activatedOnTime)
            if (sessionStartTime != null && timeRemainingInSession(sessionStartTime, sensorSessionDurationInMillis) == 0L) {
                return true
            }
        }
        return false
    }

    internal fun isTxExpired(
        algorithmState: TxAlgorithmState,
        txLifetimeInMillis: Long,
        sensorSessionDurationInMillis: Long,
        activatedOnTime: CalculatedTime
    ): Boolean {
        val txLifeRemainingInMillis: Long = transmitterLifeRemaining(txLifetimeInMillis, activatedOnTime)
        // Expired when life is fully used up, or when too little life remains for a full session
        // and no session is running, so a session already in progress may run to the end of
        // transmitter life.
        return (txLifeRemainingInMillis < sensorSessionDurationInMillis && !algorithmState.isInSession) || txLifeRemainingInMillis == 0L
    }

    internal fun sensorExpirationTime(
        sensorReading: BaseSensorReading,
        pendingUserCommands: List<PendingUserCommand>?,
        sensorSessionDurationInMillis: Long,
        activatedOnTime: CalculatedTime
    ): CalculatedTime? {
        // With no known start this returns null; otherwise it returns now plus the clamped
        // remainder, so an already-passed expiry is reported as the current time.
        val sessionStartTime: CalculatedTime = sessionStartTime(sensorReading, pendingUserCommands, activatedOnTime)
            ?: return null
        val timeRemainingInSessionInMillis: Long = timeRemainingInSession(sessionStartTime, sensorSessionDurationInMillis)
        return InjectedValues.get(ITimeProvider::class).getCurrentTime().plus(timeRemainingInSessionInMillis)
    }

    internal fun sessionStartTime(
        sensorReading: BaseSensorReading?,
        pendingUserCommands: List<PendingUserCommand>?,
        activatedOnTime: CalculatedTime
    ): CalculatedTime? {
        // A pending stop wins over everything, including a queued Start, and means there is no
        // session start.
        if (pendingUserCommands != null && pendingUserCommands.isStopPending()) {
            return null
        }
        // The first queued Start command takes precedence over the start time the reading reports.
        val startCommand: PendingUserCommand? = pendingUserCommands?.firstOrNull { it.type == UserCommandType.Start }
        if (startCommand != null) {
            return startCommand.queuedTime
        }
        val egvInfo = sensorReading?.egvInfo ?: return null
        val sessionStartTxTime: UInt = egvInfo.sessionStartTxTime
        // The all-ones value does not count as a session start
        if (sessionStartTxTime < UInt.MAX_VALUE) {
            // The reading's start value is an offset from activation, converted to millis and
            // added to activatedOnTime.
            return activatedOnTime.plus(sessionStartTxTime.toMillis())
        }
        return null
    }

    internal fun timeRemainingInSession(sessionStartTime: CalculatedTime, sensorSessionDurationInMillis: Long): Long {
        val elapsed: CalculatedTime = InjectedValues.get(ITimeProvider::class).getCurrentTime().minus(sessionStartTime)
        // Clamped at zero, so a session run past its length gives 0; for example, a duration of
        // 1000 with 1200 elapsed gives 0, not -200.
        return Math.max(0L, sensorSessionDurationInMillis - elapsed.epochTime)
    }

    internal fun timeRemainingInWarmup(sessionStartTime: CalculatedTime, warmupLengthInMillis: Long): Long {
        val elapsed: CalculatedTime = InjectedValues.get(ITimeProvider::class).getCurrentTime().minus(sessionStartTime)
        return Math.max(0L, warmupLengthInMillis - elapsed.epochTime)
    }

    internal fun transmitterLifeRemaining(txLifetimeInMillis: Long, activatedOnTime: CalculatedTime): Long {
        val elapsed: CalculatedTime = InjectedValues.get(ITimeProvider::class).getCurrentTime().minus(activatedOnTime)
        return Math.max(0L, txLifetimeInMillis - elapsed.epochTime)
    }

    internal fun txExpirationTime(txLifetimeInMillis: Long, activatedOnTime: CalculatedTime): CalculatedTime {
        val txLifeRemainingInMillis: Long = transmitterLifeRemaining(txLifetimeInMillis, activatedOnTime)
        // Once life is exhausted the remaining time is 0, so this returns the current time rather
        // than the past expiry moment.
        return InjectedValues.get(ITimeProvider::class).getCurrentTime().plus(txLifeRemainingInMillis)
    }
}
