/*
 * Decides when the grace-period-expired alert activates by walking down the current system state.
 * The alert activates only when the system is operational, the transmitter is paired, and the
 * session is out of session with a SensorExpired algorithm state; the due date is the session
 * timestamp. Deactivation is the negation of that same check. Projection is handled by
 * TxCadenceProjectionHelper.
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

internal class GracePeriodExpiredAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    Alert() {
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.GracePeriodExpired
    override val supersededBy: List<AlertIdentifier> =
        listOf(AlertIdentifier.SensorFailedDueToRestart)
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        // Each branch that does not match (not operational, not paired, or not out of session)
        // returns Negative. The currentTime and timestampDelegate arguments are not used in this
        // check.
        return when (val systemState = internalState.currentSystemState) {
            is CgmSystemState.Operational -> when (val txState =
                systemState.operationalState.txState) {
                is TxState.Paired -> when (val txSessionState = txState.txSessionState) {
                    is TxSessionState.OutOfSession -> {
                        // Only the SensorExpired out-of-session algorithm state sets isExpired to
                        // true; any other out-of-session algorithm state sets it to false.
                        val isExpired =
                            txSessionState.model.outOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.SensorExpired
                        // The due date comes from the session state's epoch timestamp, not from
                        // currentTime.
                        val activationDue = Date(txSessionState.timestamp.epochTime)
                        isExpired.toActivationResult(activationDue)
                    }

                    else -> ActivationResult.Negative
                }

                else -> ActivationResult.Negative
            }

            else -> ActivationResult.Negative
        }
    }

    // Deactivates as soon as the expired-sensor condition no longer holds.
    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // Any negative path counts as a deactivation, including leaving the operational or paired
        // state. The activation due date is ignored.
        return !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }
}
