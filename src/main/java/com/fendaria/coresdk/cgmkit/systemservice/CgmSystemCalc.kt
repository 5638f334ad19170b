/*
 * Computes countdowns to signal loss and to the two pairing limits. Each countdown is a start time
 * plus an interval, minus the current time from the ITimeProvider fetched from InjectedValues on
 * every call, so a result of zero or below means that limit has passed. It also projects a
 * transmitter timestamp for a pending command from the latest reading.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.PendingUserCommand
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.CgmKitIntervalsConfig
import java.util.concurrent.TimeUnit

/**
 * This calculates time intervals and other related values.
 *
 * @property signalLossInterval Time interval for time till signal loss.
 * @property pairingUnsuccessfulInterval Time interval for time till pairing unsuccessful.
 * @property pairingTakingTooLongInterval Time interval for time till pairing attempt is taking too long.
 */
internal class CgmSystemCalc(
    signalLossInterval: Long? = null,
    pairingUnsuccessfulInterval: Long? = null,
    pairingTakingTooLongInterval: Long? = null
) : Injectable {

    /**
     * A null field in the config falls back to the same default as an omitted argument.
     */
    constructor(intervals: CgmKitIntervalsConfig) : this(
        signalLossInterval = intervals.signalLoss,
        pairingUnsuccessfulInterval = intervals.pairingUnsuccessful,
        pairingTakingTooLongInterval = intervals.pairingTakingTooLong
    )

    val signalLossInterval = signalLossInterval ?: TimeInterval.tenAndAHalfMinutes
    val pairingUnsuccessfulInterval = pairingUnsuccessfulInterval ?: TimeInterval.thirtyMinutes
    val pairingTakingTooLongInterval = pairingTakingTooLongInterval ?: TimeInterval.tenMinutes

    fun calculateTimeUntilSignalLoss(currentReadingTime: CalculatedTime): Long {
        val timeProvider = InjectedValues.get(ITimeProvider::class)
        // Positive means time remains; for example, a reading at 1000, an interval of 600000 and a
        // current time of 2000 give 599000.
        return (currentReadingTime.epochTime + signalLossInterval - timeProvider.currentTime.epochTime)
    }

    fun calculateProjectedSensorReadingTimestamp(
        latestSensorReading: BaseSensorReading,
        pendingCommand: PendingUserCommand
    ): UInt {
        // The offset is truncated to whole seconds, and it is negative when the command was queued
        // before the reading.
        val offsetInSeconds = TimeUnit.MILLISECONDS.toSeconds(
            pendingCommand.queuedTime.epochTime -
                latestSensorReading.sensorReadingTimestamp.epochTime
        ).toInt()
        // A negative offset wraps to a large UInt, and the UInt addition wraps as well, so the
        // result is egvTxTime minus that many seconds.
        val offsetInUint = offsetInSeconds.toUInt()
        return latestSensorReading.egvTxTime + offsetInUint
    }

    fun calculateTimeUntilPairingUnsuccessful(pairingStartTime: CalculatedTime): Long {
        val timeProvider = InjectedValues.get(ITimeProvider::class)
        // (a or b) + (a and b) equals a + b; for a=5 and b=3 that is 7 + 1 = 8, so the result is
        // start plus interval minus now.
        return (pairingStartTime.epochTime or pairingUnsuccessfulInterval) +
            (pairingStartTime.epochTime and pairingUnsuccessfulInterval) -
            timeProvider.currentTime.epochTime
    }

    fun calculateTimeUntilPairingTakingTooLong(pairingStartTime: CalculatedTime): Long {
        val timeProvider = InjectedValues.get(ITimeProvider::class)
        // This uses the same bitwise sum as the pairing-unsuccessful countdown, but with the
        // taking-too-long interval.
        return (pairingStartTime.epochTime or pairingTakingTooLongInterval) +
            (pairingStartTime.epochTime and pairingTakingTooLongInterval) -
            timeProvider.currentTime.epochTime
    }
}
