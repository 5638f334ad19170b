/*
 * Derives sensor session timing by placing transmitter-relative seconds onto activatedOnTime and
 * comparing the result with the current time from the injected ITimeProvider. A null session
 * start, caused by a pending stop or an unset signature, makes isSensorExpired return true and
 * sensorExpirationTime return null.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.PendingUserCommand
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isStopPending
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.cgmfoundation.timeprovider.plus
import com.fendaria.coresdk.cgmkit.utils.toMillis
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import kotlin.math.max

object TxCalc {

    fun isSensorExpired(
        currentSensorReading: BaseSensorReading,
        lastCalibrationBounds: G7CalibrationBounds,
        pendingCommands: List<PendingUserCommand>?,
        sensorSessionDurationInSeconds: Long,
        activatedOnTime: CalculatedTime,
    ): Boolean {
        // A null start counts as expired. Example: with a duration of 10 s and a start 12000 ms
        // ago, 10000 - 12000 is clamped to 0, so this returns true.
        return sessionStartTime(
            currentSensorReading,
            lastCalibrationBounds,
            pendingCommands,
            activatedOnTime
        )?.let { start ->
            remainingMillis(start, sensorSessionDurationInSeconds) == 0L
        } ?: true
    }

    fun sensorExpirationTime(
        currentSensorReading: BaseSensorReading,
        lastCalibrationBounds: G7CalibrationBounds,
        pendingCommands: List<PendingUserCommand>?,
        sensorSessionDurationInSeconds: Long,
        activatedOnTime: CalculatedTime,
    ): CalculatedTime? {
        val start = sessionStartTime(
            currentSensorReading,
            lastCalibrationBounds,
            pendingCommands,
            activatedOnTime
        ) ?: return null

        val timeRemainingMillis = remainingMillis(start, sensorSessionDurationInSeconds)
        // Once the session is past its end, remaining time is 0, so this returns the current time
        // rather than a past instant.
        return InjectedValues.get<ITimeProvider>().currentTime + timeRemainingMillis
    }

    private fun remainingMillis(time: CalculatedTime, durationInSeconds: Long): Long {
        val timeProvider = InjectedValues.get<ITimeProvider>()
        // Each call reads the time provider again, so callers comparing results may see slightly
        // different values of now.
        return max(
            0L,
            durationInSeconds.toMillis() - (timeProvider.currentTime.epochTime - time.epochTime)
        )
    }

    fun sessionStartTime(
        currentSensorReading: BaseSensorReading,
        lastCalibrationBounds: G7CalibrationBounds,
        pendingCommands: List<PendingUserCommand>?,
        activatedOnTime: CalculatedTime,
    ): CalculatedTime? {
        // With a stop pending there is no session start to report.
        if (pendingCommands?.isStopPending() == true) {
            return null
        }

        // Session number 0 takes the start from the reading's egvTxTime. Otherwise the
        // sessionSignature is used, and UInt.MAX_VALUE there yields null.
        val sessionStartTimeInSec = if (lastCalibrationBounds.sessionNumber == 0u) {
            currentSensorReading.egvTxTime
        } else {
            if (lastCalibrationBounds.sessionSignature == UInt.MAX_VALUE) {
                return null
            } else {
                lastCalibrationBounds.sessionSignature
            }
        }

        // Seconds become milliseconds. For example, 3600 gives activatedOnTime plus 3600000 ms.
        return activatedOnTime + sessionStartTimeInSec.toMillis()
    }

    /**
     * Example: a 1800000 ms warmup with 600000 ms elapsed leaves 1200000, and an overrun is
     * clamped to 0.
     */
    fun timeRemainingInWarmup(
        sessionStartTime: CalculatedTime,
        warmupLengthInMillis: Long
    ): Long = max(
        0L,
        warmupLengthInMillis - (InjectedValues.get<ITimeProvider>().currentTime.epochTime - sessionStartTime.epochTime)
    )

    /**
     * This is the received time minus the transmitter's reported millisecond clock, i.e. when that
     * clock read zero.
     */
    internal fun activatedOnTime(txTimeOffsetInfo: TxTimeOffsetInfo): CalculatedTime =
        txTimeOffsetInfo.txTimeReceived - txTimeOffsetInfo.txTimeMillis.toLong()

    /**
     * This ignores the current time and only adds the warmup length to the start.
     */
    fun bestGuessedWarmupEndTime(
        sessionStartTime: CalculatedTime,
        warmupLengthInMillis: Long
    ): CalculatedTime = sessionStartTime + warmupLengthInMillis
}
