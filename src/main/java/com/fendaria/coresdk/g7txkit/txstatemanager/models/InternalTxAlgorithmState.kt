/*
 * Turns a G7 transmitter algorithm state and a raw glucose reading into an internal session model,
 * and can project the in-session part onto the public TxAlgorithmState. The companion factory is
 * the entry point. It dispatches on the G7 state's type, and for in-session and manually stopped
 * states also on their secondary value. In-session results may carry a ShowEgv derived from the
 * reading through G7SensorReading, while out-of-session results wrap a public
 * TxAlgorithmState.OutOfSession. asPublic then drops the ShowEgv, so callers see only Warmup,
 * Nominal or Invalid.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState

internal sealed class InternalTxAlgorithmState {
    data class InSession(val inSession: InSessionEnum) : InternalTxAlgorithmState() {

    }

    sealed class InSessionEnum {
        object Warmup : InSessionEnum()
        object Invalid : InSessionEnum()
        /**
         * Only the nominal sub-state carries data, a ShowEgv; warmup and invalid are data-free
         * singletons.
         */
        data class Nominal(
            val showEgv: ShowEgv,
        ) : InSessionEnum()

       /**
        * Maps each sub-state one to one onto the public sub-state of the same name; the showEgv
        * held by Nominal is not carried over into the public value.
        */
       val asPublic: TxAlgorithmState.InSession
           get() = when (this) {
               is Warmup -> TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Warmup)
               is Nominal -> TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Nominal)
               is Invalid -> TxAlgorithmState.InSession(TxAlgorithmState.InSessionEnum.Invalid)
           }
    }

    /**
     * Out-of-session states are held as the public type itself, so they need no mapping like
     * asPublic.
     */
    data class OutOfSession(val outOfSession: TxAlgorithmState.OutOfSession) : InternalTxAlgorithmState()

    companion object {
        /**
         * Converts [algorithmState], [rawEgvValue] and [rawPredictiveEgvValue] into an [InternalTxAlgorithmState]
         */
        internal fun createInternalTxAlgorithmState(
            algorithmState: G7AlgorithmState,
            rawEgvValue: Mgdl,
            rawPredictiveEgvValue: Mgdl,
            rawRate: Int = 0
        ): InternalTxAlgorithmState {
            // Branches are tested top to bottom and the first type match wins; a G7 state matching
            // none reaches the final else and throws NoWhenBranchMatchedException rather than
            // returning a default.
            return when {
                algorithmState is G7AlgorithmState.InSession -> {
                    // An in-session state with an Error secondary is reported as Invalid without
                    // looking at the reading; every other secondary takes the Nominal path.
                    when (algorithmState.secondary) {
                        G7AlgorithmState.InSessionSecondary.Error -> InSession(InSessionEnum.Invalid)

                        else -> {
                            // Whether the glucose value should be shown is decided from
                            // rawEgvValue together with the secondary state; only the showEgv of
                            // the processed reading is kept.
                            val showEgv = G7SensorReading.processG7AlgorithmInSessionSecondaryState(
                                rawEgvValue,
                                algorithmState.secondary
                            ).showEgv
                            InSession(
                                InSessionEnum.Nominal(
                                    showEgv,
                                )
                            )
                        }
                    }
                }

                // Both an in-session Error secondary and a whole InSessionInvalid state end up as
                // the same Invalid sub-state.
                algorithmState is G7AlgorithmState.InSessionInvalid -> InSession(InSessionEnum.Invalid)

                algorithmState is G7AlgorithmState.SessionExpired -> {
                    OutOfSession(TxAlgorithmState.OutOfSession.SensorExpired)
                }

                // Deployed and WarmUp collapse into one Warmup sub-state, so a deployed sensor
                // counts as in session and warming up rather than out of session.
                algorithmState is G7AlgorithmState.Deployed || algorithmState is G7AlgorithmState.WarmUp ->
                    InSession(InSessionEnum.Warmup)

                algorithmState is G7AlgorithmState.ManuallyStopped -> {
                    // This when has no else, so as an expression it must cover every
                    // ManuallyStoppedSecondary value; a new value there will not compile until it
                    // is mapped here. The early return yields the same value the outer when would.
                    return when (algorithmState.secondary) {
                        G7AlgorithmState.ManuallyStoppedSecondary.None -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.None
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.Skip -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.Skip
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.Other -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.Other
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.BestTimingForMe -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.BestTimingForMe
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.Inaccurate -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.Inaccurate
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.NoReadings -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.NoReadings
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.SensorFellOff -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.SensorFellOff
                            )
                        )

                        G7AlgorithmState.ManuallyStoppedSecondary.Discomfort -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.Discomfort
                            )
                        )

                        // An Error secondary has no stop reason of its own and becomes Stopped
                        // with ManualStopReason.None, the same as the None secondary.
                        G7AlgorithmState.ManuallyStoppedSecondary.Error -> OutOfSession(
                            TxAlgorithmState.OutOfSession.Stopped(
                                ManualStopReason.None
                            )
                        )

                        // A stop by the display is the one manual-stop case not reported as
                        // Stopped; it yields SensorFailed, like the failure states below.
                        G7AlgorithmState.ManuallyStoppedSecondary.StoppedByDisplay -> OutOfSession(
                            TxAlgorithmState.OutOfSession.SensorFailed
                        )
                    }
                }

                // Three distinct failure states share one SensorFailed result, so callers cannot
                // tell them apart.
                algorithmState is G7AlgorithmState.SivFailed || algorithmState is G7AlgorithmState.SessionFailed || algorithmState is G7AlgorithmState.SessionFailedOutOfRange ->
                    OutOfSession(TxAlgorithmState.OutOfSession.SensorFailed)

                // A None algorithm state is reported the same as a transmitter failure.
                algorithmState is G7AlgorithmState.TransmitterFailed || algorithmState is G7AlgorithmState.None -> OutOfSession(
                    TxAlgorithmState.OutOfSession.TransmitterFailed
                )

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
