/*
 * Decides whether the two-weeks transmitter end-of-life alert is active from the current system
 * state. Activation and deactivation both call one private evaluation, so the alert clears as soon
 * as any condition behind activation stops holding. That evaluation requires an operational
 * system, a paired transmitter and a known activation time. It then checks whether the transmitter
 * life remaining at the given time falls inside a fixed window.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.transmitterInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.transmitterLifeRemaining
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean

import java.util.Date

/**
 * The transmitter end-of-life (two weeks) alert is triggered when the transmitter
 * is paired and the "Transmitter Life Remaining" is > 20 days and <= 23 days.
 */
internal class TransmitterEndOfLifeTwoWeeksAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    Alert() {

    /**
     * Starts from the constructor value, which defaults to Inactive, and can only be reassigned
     * from inside the module.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterEndOfLifeTwoWeeks

    /**
     * TransmitterLastSession is the only identifier listed as superseding this alert.
     */
    override internal val supersededBy: List<AlertIdentifier> =
        listOf(AlertIdentifier.TransmitterLastSession)

    override internal fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult = evaluateActivation(internalState, currentTime)

    /**
     * Deactivation is the exact negation of activation, so there is no band between the two where
     * neither is triggered.
     */
    override internal fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !evaluateActivation(internalState, currentTime).toBoolean()

    /**
     * Returns Negative at the first failed check. A positive result carries the session state's
     * timestamp, not currentTime.
     */
    private fun evaluateActivation(internalState: InternalState, currentTime: Date): ActivationResult {
        val state = internalState.currentSystemState
        if (state !is CgmSystemState.Operational) return ActivationResult.Negative

        // PRECONDITION: TxState is not paired
        val txState = state.txState
        if (txState !is TxState.Paired) {
            return ActivationResult.Negative
        }

        // PRECONDITION: The Transmitter Activation date is not known.
        val txSessionState = txState.txSessionState
        val txModule = txSessionState.transmitterInfo
        val txActivationTime = txModule.activatedOnTime
            ?: return ActivationResult.Negative

        val lifeRemaining = txActivationTime.transmitterLifeRemaining(currentTime)

        // Life remaining in seconds: more than 20 days and at most 23 days
        val isTriggered = lifeRemaining in 1728001..1987200
        return isTriggered.toActivationResult(Date(txSessionState.timestamp.epochTime))
    }

    /**
     * Uses the same projection helper type as the transmitter-expired alert.
     */
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()
}
