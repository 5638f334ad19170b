/*
 * Raises the transmitter-already-paired alert when three conditions all hold: the system is
 * operational, the transmitter is in the middle of pairing with a pairing start time set, and the
 * pairing errors include DisplayTypeRestricted. Activation is stamped with the caller's current
 * time. Deactivation is just the negation of that same check, so the alert clears as soon as any
 * one of the conditions stops holding.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult.Fulfilled
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult.Negative
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

class TransmitterAlreadyPairedAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    /**
     * The setter is internal, so only code within this module can change the alert's status.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set
    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterAlreadyPaired
    override val projectionHelper : IProjectionHelper = SimpleProjectionHelper()

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val currentSystemState = internalState.currentSystemState

        if (currentSystemState is CgmSystemState.Operational) {
            val currentTxState = currentSystemState.txState
            // A null error list makes the comparison with true fail, so pairing with no recorded
            // errors never fires this alert.
            if (currentTxState is TxState.Pairing && currentTxState.txPairingModel.errors?.any { it is TxError.DisplayTypeRestricted } == true &&
                currentTxState.txPairingModel.pairingStartTime != null
            ) {
                return Fulfilled(currentTime)
            }
        }

        return Negative
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // Activation is recomputed rather than tracked here, so activation and deactivation stay
        // mutually exclusive for the same inputs.
        return !this.isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }
}
