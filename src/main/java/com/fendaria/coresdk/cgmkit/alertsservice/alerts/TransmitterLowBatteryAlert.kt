/*
 * Decides whether the transmitter low battery alert should be active, using only the current
 * system state. Activation requires an Operational system state whose transmitter is Paired and
 * InSession with TxError.LowBattery among its errors. Every other combination of states returns
 * Negative. Deactivation is the negation of that same check, so the alert clears once the error is
 * no longer listed or the session or pairing ends.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.errors
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

internal class TransmitterLowBatteryAlert(override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {

    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterLowBattery

    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val currentSystemState = internalState.currentSystemState

        // A non-operational system state returns Negative straight away, so the rest of the method
        // only deals with the operational transmitter state.
        val alertState = if (currentSystemState is CgmSystemState.Operational) {
            currentSystemState.operationalState.txState
        } else {
            return ActivationResult.Negative
        }

        return if (alertState is TxState.Paired) {
            val txSessionState = alertState.txSessionState
            if (txSessionState is TxSessionState.InSession) {
                // A null error list is treated as empty, which counts as no low battery.
                val errors = txSessionState.errors.orEmpty()
                val isBatteryLow = errors.contains(TxError.LowBattery)
                // The result is stamped with the session state's own epoch time rather than
                // currentTime, so the activation time follows the session state and not the moment
                // of evaluation.
                isBatteryLow.toActivationResult(
                    timestamp = Date(txSessionState.timestamp.epochTime)
                )
            } else {
                ActivationResult.Negative
            }
        } else {
            ActivationResult.Negative
        }
    }

    /**
     * This is the exact inverse of activation, so any state that does not activate the alert
     * triggers deactivation.
     */
    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
}
