/*
 * Turns either a live EGV response or a backfill entry into a G7Reading, converting the raw fields
 * to unsigned values and a G7AlgorithmState. For live responses, stateOf can replace the reported
 * state: an in-session value above MAX_ALLOWED_EGV, or a manual stop by the display, becomes a
 * SessionFailed state. Backfill entries always take their state straight from the status bytes.
 */
package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.Companion.fromG7AlgorithmicStatusResult
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.G7PrimaryAlgorithmState.InSession
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.G7PrimaryAlgorithmState.ManuallyStopped
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.ManuallyStoppedSecondary.StoppedByDisplay
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.SessionFailed
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState.SessionFailedSecondary
import com.fendaria.coresdk.transmitterG7.backfill.EgvBackfillEntry
import com.fendaria.coresdk.transmitterG7.command.response.EgvResponse
import kotlin.ExperimentalUnsignedTypes
import kotlin.UInt

/**
 * @property [txTime] Time of reading
 * @property [sessionNumber] Session identifier
 * @property [egv] Estimated glucose value
 * @property [algorithmState] Algorithm state
 * @property [rate] Current rate of change of the sensor
 * @property [predictiveEgv] Predictive estimated glucose value
 */
@ExperimentalUnsignedTypes
data class G7Reading(
    val txTime: UInt,
    val sessionNumber: UInt,
    val egv: UInt,
    val algorithmState: G7AlgorithmState,
    val rate: Int = 0,
    val predictiveEgv: UInt
) {

    /**
     * The live constructor is the only path that goes through stateOf's overrides.
     */
    constructor(egvResponse: EgvResponse) : this(
        egvResponse.timeStamp,
        egvResponse.sessionNumber.toUInt(),
        egvResponse.value.toUInt(),
        stateOf(egvResponse),
        egvResponse.rate,
        egvResponse.predictiveValue.toUInt()
    )

    /**
     * Session number is always 1 and predictiveEgv is 0 here. The trend is read as a signed byte,
     * so a raw 254 becomes a rate of -2.
     */
    constructor(backfillEgv: EgvBackfillEntry) : this(
        backfillEgv.txTimeSeconds,
        sessionNumber = 1u,
        (backfillEgv.egvValue.toUInt()),
        G7AlgorithmState.fromG7AlgorithmicStatusResult(
            backfillEgv.displayOnly.toUByte(),
            backfillEgv.passFailInfo.toUByte()
        ),
        backfillEgv.trend.toByte().toInt(),
        0u
    )

    companion object {
        private fun stateOf(egvResponse: EgvResponse): G7AlgorithmState {
            return when {
                // The invalid-value check runs first, so it wins if a response matches both
                // checks.
                shouldEgvBeFlaggedInvalid(egvResponse) ->
                    SessionFailed(SessionFailedSecondary.InvalidEGV)
                isSensorForceStoppedByDisplay(egvResponse) ->
                    SessionFailed(SessionFailedSecondary.ForceStoppedByDisplay)
                else ->
                    fromG7AlgorithmicStatusResult(
                        egvResponse.algorithmState.toUByte(),
                        egvResponse.secondaryAlgorithmState.toUByte()
                    )
            }
        }

        private fun isSensorForceStoppedByDisplay(egvResponse: EgvResponse): Boolean =
            egvResponse.algorithmState.toInt() == ManuallyStopped.value &&
                    egvResponse.secondaryAlgorithmState.toInt() == StoppedByDisplay.value

        // The comparison is strict, so 3000 still passes. 3001 is flagged only while the primary
        // state equals InSession; above-limit values in any other state fall through unchanged.
        private fun shouldEgvBeFlaggedInvalid(egvResponse: EgvResponse): Boolean =
            egvResponse.value.toUInt() > MAX_ALLOWED_EGV &&
                    egvResponse.algorithmState.toInt() == InSession.value

        const val MAX_ALLOWED_EGV = 3000u
    }
}
