/*
 * Decides whether the transmitter-expired alert is active by walking the current system state. It
 * requires an operational system, a paired transmitter and an out-of-session session state, then
 * checks the out-of-session algorithm state. Activation and deactivation share one private
 * evaluation. As a result, the alert clears once any of these conditions stops holding, for
 * example when the session state is no longer OutOfSession.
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

/**
 * The TxExpired alert is triggered when the transmitter is out of session, paired
 * and the out of session Algorithm State (OOSAlgo) is the TransmitterExpired state.
 */

internal class TransmitterExpiredAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    Alert() {

    /**
     * Starts from the constructor value, which defaults to Inactive, and can only be reassigned
     * from inside the module.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterExpired

    override internal fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult = evaluateActivation(internalState)

    override internal fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !evaluateActivation(internalState).toBoolean()

    /**
     * Checks run in order and return Negative at the first failure. The OutOfSession smart cast is
     * what makes model.outOfSessionAlgorithmState reachable below.
     */
    private fun evaluateActivation(internalState: InternalState): ActivationResult {
        val state = internalState.currentSystemState
        if (state !is CgmSystemState.Operational) return ActivationResult.Negative

        // PRECONDITION: TxState is not paired
        val txState = state.operationalState.txState
        if (txState !is TxState.Paired) {
            return ActivationResult.Negative
        }

        // PRECONDITION: TxSessionState is not OutOfSession
        val txSessionState = txState.txSessionState
        if (txSessionState !is TxSessionState.OutOfSession) {
            return ActivationResult.Negative
        }

        // PRECONDITION: OOSAlgo is not TransmitterExpired
        val isOutOfSessionAlgorithmExpired =
            txSessionState.model.outOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.TransmitterExpired

        // A positive result is stamped with the session state's timestamp rather than the current
        // time.
        return isOutOfSessionAlgorithmExpired.toActivationResult(Date(txSessionState.timestamp.epochTime))
    }

    /**
     * Uses the same projection helper type as the two-weeks end-of-life alert.
     */
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()
}
