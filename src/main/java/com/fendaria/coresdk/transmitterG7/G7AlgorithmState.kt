/*
 * Models a reading's algorithm state as the transmitter reports it: a primary status byte, plus a
 * secondary byte for four of the states. fromG7AlgorithmicStatusResult turns the two raw bytes
 * into one subclass, each tagged with its G7PrimaryAlgorithmState, and the value fields carry the
 * numbers back out when a state is stored or sent. Objects stand for the states without a
 * secondary, data classes for those that carry one.
 */
package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: written from its callers. A reading's algorithm state as the transmitter sends it:
// a primary status byte and, for some states, a secondary one. The wire numbering is not in the first commit; the
// values below follow the declaration order (ManuallyStoppedSecondary follows ManualStopReason's order, as
// G7TxStateManager builds it from the stop reason's ordinal).
sealed class G7AlgorithmState(val primary: G7PrimaryAlgorithmState) {

    /**
     * Each value equals its declaration position, 0 through 10; the parser finds a primary byte by
     * this value, so values must stay unique.
     */
    enum class G7PrimaryAlgorithmState(val value: Int) {
        None(0), Deployed(1), WarmUp(2), InSession(3), InSessionInvalid(4), SessionExpired(5), ManuallyStopped(6),
        SivFailed(7), SessionFailed(8), SessionFailedOutOfRange(9), TransmitterFailed(10)
    }

    /**
     * Values 0 to 23 go in groups of four (plain, NoPrediction, NoTrend, NoTrendOrPrediction)
     * across six ranges; the parser also returns Error(24) for any unmatched byte.
     */
    enum class InSessionSecondary(val value: Int) {
        InRange(0), InRangeNoPrediction(1), InRangeNoTrend(2), InRangeNoTrendOrPrediction(3),
        Low(4), LowNoPrediction(5), LowNoTrend(6), LowNoTrendOrPrediction(7),
        High(8), HighNoPrediction(9), HighNoTrend(10), HighNoTrendOrPrediction(11),
        BgTriggered(12), BgTriggeredNoPrediction(13), BgTriggeredNoTrend(14), BgTriggeredNoTrendOrPrediction(15),
        BgTriggeredLow(16), BgTriggeredLowNoPrediction(17), BgTriggeredLowNoTrend(18),
        BgTriggeredLowNoTrendOrPrediction(19),
        BgTriggeredHigh(20), BgTriggeredHighNoPrediction(21), BgTriggeredHighNoTrend(22),
        BgTriggeredHighNoTrendOrPrediction(23),
        Error(24)
    }

    /**
     * The parser also returns Error(5) for any secondary byte not listed here.
     */
    enum class InSessionInvalidSecondary(val value: Int) {
        Invalid(0), BgInvalid(1), BgInvalidValidPrediction(2), BgInvalidValidTrend(3),
        BgInvalidValidTrendAndPrediction(4), Error(5)
    }

    enum class ManuallyStoppedSecondary(val value: Int) {
        None(0), Skip(1), SensorFellOff(2), Other(3), NoReadings(4), Inaccurate(5), Discomfort(6),
        BestTimingForMe(7), StoppedByDisplay(8), Error(9);

        companion object {
            /**
             * Finds the entry by value, for example 2 gives SensorFellOff, while 42 falls back to
             * Error.
             */
            operator fun invoke(value: Int): ManuallyStoppedSecondary = entries.firstOrNull { it.value == value } ?: Error
        }
    }

    enum class SessionFailedSecondary(val value: Int) {
        Unspecified(0), InvalidEGV(1), ForceStoppedByDisplay(2), Error(3)
    }

    object None : G7AlgorithmState(G7PrimaryAlgorithmState.None)
    object Deployed : G7AlgorithmState(G7PrimaryAlgorithmState.Deployed)
    object WarmUp : G7AlgorithmState(G7PrimaryAlgorithmState.WarmUp)
    /**
     * Data class equality compares the secondary, so InSession(InRange) and InSession(Low) differ
     * though both carry primary InSession.
     */
    data class InSession(val secondary: InSessionSecondary) : G7AlgorithmState(G7PrimaryAlgorithmState.InSession)
    data class InSessionInvalid(val secondary: InSessionInvalidSecondary) :
        G7AlgorithmState(G7PrimaryAlgorithmState.InSessionInvalid)
    object SessionExpired : G7AlgorithmState(G7PrimaryAlgorithmState.SessionExpired)
    data class ManuallyStopped(val secondary: ManuallyStoppedSecondary) :
        G7AlgorithmState(G7PrimaryAlgorithmState.ManuallyStopped)
    object SivFailed : G7AlgorithmState(G7PrimaryAlgorithmState.SivFailed)
    data class SessionFailed(val secondary: SessionFailedSecondary) :
        G7AlgorithmState(G7PrimaryAlgorithmState.SessionFailed)
    object SessionFailedOutOfRange : G7AlgorithmState(G7PrimaryAlgorithmState.SessionFailedOutOfRange)
    object TransmitterFailed : G7AlgorithmState(G7PrimaryAlgorithmState.TransmitterFailed)

    companion object {
        // Unknown primary values read as None; unknown secondary values as the state's Error secondary.
        fun fromG7AlgorithmicStatusResult(primaryStatus: UByte, secondaryStatus: UByte): G7AlgorithmState {
            // UByte widens to 0..255, so a byte of 255 compares as 255, never as -1.
            val secondary = secondaryStatus.toInt()
            // A primary with no entry gives null, folded into None below; for example, primary 12
            // with any secondary yields None.
            return when (G7PrimaryAlgorithmState.entries.firstOrNull { it.value == primaryStatus.toInt() }) {
                G7PrimaryAlgorithmState.Deployed -> Deployed
                G7PrimaryAlgorithmState.WarmUp -> WarmUp
                // Primary 3 with secondary 5 gives InSession(LowNoPrediction); with secondary 30
                // it gives InSession(Error).
                G7PrimaryAlgorithmState.InSession -> InSession(
                    InSessionSecondary.entries.firstOrNull { it.value == secondary } ?: InSessionSecondary.Error
                )
                G7PrimaryAlgorithmState.InSessionInvalid -> InSessionInvalid(
                    InSessionInvalidSecondary.entries.firstOrNull { it.value == secondary }
                        ?: InSessionInvalidSecondary.Error
                )
                G7PrimaryAlgorithmState.SessionExpired -> SessionExpired
                G7PrimaryAlgorithmState.ManuallyStopped -> ManuallyStopped(ManuallyStoppedSecondary(secondary))
                G7PrimaryAlgorithmState.SivFailed -> SivFailed
                G7PrimaryAlgorithmState.SessionFailed -> SessionFailed(
                    SessionFailedSecondary.entries.firstOrNull { it.value == secondary } ?: SessionFailedSecondary.Error
                )
                G7PrimaryAlgorithmState.SessionFailedOutOfRange -> SessionFailedOutOfRange
                G7PrimaryAlgorithmState.TransmitterFailed -> TransmitterFailed
                // Listing null beside None makes the when exhaustive without an else, so a new
                // primary entry needs its own branch here.
                G7PrimaryAlgorithmState.None, null -> None
            }
        }
    }
}
