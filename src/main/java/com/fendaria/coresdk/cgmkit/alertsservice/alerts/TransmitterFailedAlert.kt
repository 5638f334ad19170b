/*
 * Decides when the transmitter-failed alert turns on and off, using only the system state held in
 * the given InternalState. Both activation and deactivation go through the one private check, so
 * deactivation is always the opposite of that check's result. The current time and the timestamp
 * delegate are accepted but not read. An activation carries the session state's timestamp as its
 * Date.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState

import java.util.Date

class TransmitterFailedAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {

    /**
     * Only code in the same module can reassign the status, through the internal setter.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterFailed

    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    // Positive while a paired transmitter, out of session, reports a transmitter failure.
    private fun evaluate(internalState: InternalState): ActivationResult {
        val operational = internalState.currentSystemState
        return if (operational is CgmSystemState.Operational) {
            val txState = operational.operationalState.txState
            if (txState is TxState.Paired) {
                val txSessionState = txState.txSessionState
                // Only an out-of-session state is examined, so a paired transmitter that is in
                // session never raises this alert.
                if (txSessionState is TxSessionState.OutOfSession) {
                    val txOutOfSessionAlgorithmState = txSessionState.model.outOfSessionAlgorithmState
                    val isTransmitterFailed = txOutOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.TransmitterFailed
                    // Date(Long) reads its argument as milliseconds since the epoch, so epochTime
                    // must be in milliseconds for the stamped date to be correct.
                    val timestamp = txSessionState.timestamp.epochTime
                    isTransmitterFailed.toActivationResult(Date(timestamp))
                } else {
                    ActivationResult.Negative
                }
            } else {
                ActivationResult.Negative
            }
        } else {
            // Any system state that is not Operational gives a negative result.
            ActivationResult.Negative
        }
    }

    override fun isActivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult =
        evaluate(internalState)

    /**
     * Negating the same check clears the alert as soon as the out-of-session failure state is
     * gone, for example once the session state is no longer out of session.
     */
    override fun isDeactivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): Boolean =
        !evaluate(internalState).toBoolean()
}
