/*
 * Defines an alert that activates whenever the system is operational with its transmitter session
 * in the pairing state, stamped with the time pairing started; no elapsed time is checked here.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState

import java.util.Date

internal class PairingTakingTooLongAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {
    override val identifier: AlertIdentifier = AlertIdentifier.PairingTakingTooLong
    override var currentStatus = currentStatus
    /**
     * Adds TransmitterNotFound to the inherited set of identifiers that supersede this alert.
     */
    override val supersededBy = super.supersededBy.plus(AlertIdentifier.TransmitterNotFound)
    override fun isActivationTriggered(internalState: InternalState,
                                       currentTime: Date,
                                       timestampDelegate: TimestampDelegate
    ): ActivationResult {

        val systemState = internalState.currentSystemState

        if (systemState is CgmSystemState.Operational) {
            val session = systemState.txState
            if (session is TxState.Pairing) {
                // The result is dated from pairingStartTime rather than currentTime, so repeated
                // evaluations during one pairing report the same moment, e.g. an epochTime of 5000
                // gives Date(5000) each time.
                return ActivationResult.Fulfilled(Date(session.txPairingModel.pairingStartTime.epochTime))
            }
        }

        // Reached when the system is not operational or its session is not pairing.
        return ActivationResult.Negative
    }
    /**
     * Deactivation is the negation of the activation result's toBoolean, so both decisions follow
     * the same pairing check.
     */
    override fun isDeactivationTriggered(internalState: InternalState,
                                         currentTime: Date,
                                         timestampDelegate: TimestampDelegate
    ): Boolean = !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
}
