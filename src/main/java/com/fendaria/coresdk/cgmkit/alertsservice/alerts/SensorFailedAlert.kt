/*
 * Decides whether the sensor-failed alert should be active by reading only the current CGM system
 * state. Activation needs four conditions at once: the system is Operational, the transmitter is
 * Paired, its session is OutOfSession, and the out-of-session algorithm state is SensorFailed. The
 * resulting ActivationResult is built from that check together with the session's timestamp.
 * Deactivation reuses the same check and negates it.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

class SensorFailedAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    /**
     * Starts from the constructor value, DefaultInactive unless given. Only code in the same
     * module can reassign it.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set
    override val identifier: AlertIdentifier = AlertIdentifier.SensorFailed
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    /**
     * currentTime and timestampDelegate are ignored, so the same internal state always gives the
     * same result.
     */
    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult = activationResult(internalState)

    /**
     * Deactivation is the negation of the activation check, so the alert clears as soon as any one
     * of the four conditions stops holding.
     */
    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !activationResult(internalState).toBoolean()

    /**
     * Each nested when narrows one level. A mismatch at any level gives Negative, so a Positive
     * result always carries the out-of-session timestamp, converted from epochTime to a Date.
     */
    private fun activationResult(internalState: InternalState) =
        when (val systemState = internalState.currentSystemState) {
            is CgmSystemState.Operational -> when (val txState = systemState.operationalState.txState) {
                is TxState.Paired -> when (val sessionState = txState.txSessionState) {
                    is TxSessionState.OutOfSession -> {
                        (sessionState.model.outOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.SensorFailed)
                            .toActivationResult(Date(sessionState.timestamp.epochTime))
                    }

                    else -> {
                        // Covers every session state other than OutOfSession.
                        ActivationResult.Negative
                    }
                }

                else -> {
                    // Covers every transmitter state other than Paired.
                    ActivationResult.Negative
                }
            }

            else -> ActivationResult.Negative
        }
}
