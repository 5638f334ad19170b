/*
 * Maps the G6 transmitter's reported algorithm state and a raw glucose value onto an internal
 * model that splits states into out-of-session and in-session cases. In-session cases convert to
 * the public TxAlgorithmState through asPublic. The companion factory is where transmitter states
 * are translated into this model.
 */
package com.fendaria.coresdk.g6txkit.txstatemanager.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.transmitter.G6AlgorithmState

sealed class InternalTxAlgorithmState {

    data class OutOfSession(
        val outOfSession: TxAlgorithmState.OutOfSession
    ) : InternalTxAlgorithmState()

    data class InSession(val inSession: InSessionEnum) : InternalTxAlgorithmState()

    sealed class InSessionEnum {

        /**
         * Only the variant is carried over, so the ShowEgv held by Nominal does not reach the
         * public InSession value.
         */
        val asPublic: TxAlgorithmState.InSession
            get() {
                return when (this) {
                    is Nominal -> TxAlgorithmState.InSession(
                        TxAlgorithmState.InSessionEnum.Nominal
                    )
                    is Warmup -> TxAlgorithmState.InSession(
                        TxAlgorithmState.InSessionEnum.Warmup
                    )
                    is Invalid -> TxAlgorithmState.InSession(
                        TxAlgorithmState.InSessionEnum.Invalid
                    )
                }
            }

        data class Nominal(val showEgv: ShowEgv) : InSessionEnum()

        object Warmup : InSessionEnum()

        object Invalid : InSessionEnum()
    }

    companion object {
        /**
         * Create Internal Tx Algorithm State with 2 parameter
         * Return Internal Tx Algorithm State after do nessary conversion if needed.
         */
        internal fun createInternalTxAlgorithmState(
            algorithmState: G6AlgorithmState,
            rawEgvValue: Mgdl
        ): InternalTxAlgorithmState {
            // Only InCalibration uses rawEgvValue; every other branch ignores it.
            return when (algorithmState) {
                G6AlgorithmState.SensorWarmUp -> {
                    InSession(InSessionEnum.Warmup)
                }
                G6AlgorithmState.InCalibration -> {
                    // Calibration is reported as a nominal session, with the raw value shown
                    // unchanged as the EGV.
                    InSession(InSessionEnum.Nominal(ShowEgv.Value(rawEgvValue)))
                }
                G6AlgorithmState.SessionStopped -> {
                    // The factory receives no stop reason, so a stopped session always gets
                    // ManualStopReason.None.
                    OutOfSession(TxAlgorithmState.OutOfSession.Stopped(ManualStopReason.None))
                }
                G6AlgorithmState.SensorFailedDueToRestart -> {
                    OutOfSession(TxAlgorithmState.OutOfSession.FailedDueToRestart)
                }
                G6AlgorithmState.TemporarySensorIssue -> {
                    InSession(InSessionEnum.Invalid)
                }
                else -> {
                    // Any transmitter state not listed above is reported as an out-of-session
                    // sensor failure rather than an error.
                    OutOfSession(TxAlgorithmState.OutOfSession.SensorFailed)
                }
            }
        }
    }
}
