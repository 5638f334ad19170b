package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getTxSessionState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean

import java.util.Date

// =============================================================================
// Summary
// Alert to announce that a transmitter has successfully paired with a receiver
// =============================================================================
internal class TransmitterPairedAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {
    // =============================================================================
    // Summary
    // Alert settings, stored when the alert attributes are retrieved
    // =============================================================================
    private lateinit var alertSettings: AlertSettings

    // =============================================================================
    // Summary
    // Returns an AlertIdentifier value of TransmitterPaired
    // =============================================================================
    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterPaired

    // =============================================================================
    // Summary
    // Exposes this alert's TxCadence projectionHelper
    // =============================================================================
    override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    // =============================================================================
    // Summary
    // Stores the provided AlertSettings and exposes an AlertAttributes object built from them
    // =============================================================================
    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes {
        this.alertSettings = alertSettings
        return alertSettings.getAlertAttributes(identifier)
    }

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val supersededBy: List<AlertIdentifier> = listOf(AlertIdentifier.WarmUpComplete)

    // =============================================================================
    // Summary
    // True when the TxState is out of session with a stopped algorithm
    // =============================================================================
    private fun TxState.checkOutOfSessionStopped(): Boolean {
        val state = this.getTxSessionState()

        return state is TxSessionState.OutOfSession
                && state.model.outOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.Stopped
    }

    // =============================================================================
    // Summary
    // TransmitterPaired is considered to be in session when the TxState's
    // TxSessionState is TxSessionState.InSession
    // =============================================================================
    private fun TxState.checkInSession(): Boolean {
        val state = this.getTxSessionState()

        return state is TxSessionState.InSession
    }

    // =============================================================================
    // Summary
    // Determine if the TransmitterPaired alert should be activated
    // If shouldDisplayDefaultInactiveStatus is true, TransmitterPaired should
    // be activated if the TxState changed from Pairing to a Paired, in-session state
    // when sessions start automatically, or else from Pairing to a stopped
    // out-of-session state.
    // =============================================================================
    internal override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return if (
            !internalState.isInErrorState &&
            !timestampDelegate.signalLossTimestamp.isExpired(currentTime)
        ) {
            val previousTxState = internalState.previousTxState

            val currentFoundationState = internalState.currentSystemState

            val currentTxState = when (currentFoundationState) {
                is CgmSystemState.Operational -> currentFoundationState.txState
                else -> null
            }

            currentTxState?.let { currentTxState ->
                val shouldDisplayDefaultInactiveStatus =
                    currentStatus is AlertStatus.Inactive.DefaultInactive

                if (shouldDisplayDefaultInactiveStatus) {
                    // When a transition from pairing is completed, we should trigger the alert within
                    // the correct session
                    val isAlertTriggered = if (alertSettings.isAutomaticSessionStart) {
                        previousTxState is TxState.Pairing && currentTxState is TxState.Paired && currentTxState.checkInSession()
                    } else {
                        previousTxState is TxState.Pairing && currentTxState.checkOutOfSessionStopped()
                    }
                    val timestamp = Date(currentTxState.timestamp.epochTime)

                    isAlertTriggered.toActivationResult(timestamp)
                } else {
                    if (alertSettings.isAutomaticSessionStart) {
                        return (currentTxState is TxState.Paired && currentTxState.checkInSession()).toActivationResult(Date(currentTxState.timestamp.epochTime))
                    } else {
                        return currentTxState.checkOutOfSessionStopped().toActivationResult(Date(currentTxState.timestamp.epochTime))
                    }
                }
            } ?: ActivationResult.Negative
        } else {
            // in an error state or once signal loss has expired, don't schedule this alert
            ActivationResult.Negative
        }
    }

    // =============================================================================
    // Summary
    // Determine if the TransmitterPaired alert should be de-activated
    // The TransmitterPaired alert is de-activated whenever activation is not triggered
    // =============================================================================
    internal override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
}

/** A due time has expired once the current time reaches it; no due time never expires. */
private fun Date?.isExpired(currentTime: Date): Boolean = this != null && !currentTime.before(this)
