/*
 * Decides whether the transmitter-last-session alert should be raised or cleared from the previous
 * and current transmitter state held in InternalState. While the status is the default inactive
 * one, activation needs an operational system whose paired transmitter has just gone from out of
 * session into a warmup session. For any other status, any in-session state of a paired
 * transmitter is re-checked. Both paths compare the remaining transmitter life with a fixed limit
 * and stamp the result with the session timestamp. Deactivation is the negation of that same
 * check.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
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
 * [Alert] that warns when the transmitter will soon expire.
 * It will be triggered whenever the transmitter will be in warmup session with less than 20 days of life remaining.
 */
class TransmitterLastSessionAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
        Alert() {

    private var statusField = currentStatus
    override var currentStatus: AlertStatus
        get() = statusField
        /**
         * The setter is internal, so code outside this module can read the status but not change
         * it.
         */
        internal set(status) {
            statusField = status
        }

    override val identifier: AlertIdentifier
        get() = AlertIdentifier.TransmitterLastSession

    internal override val projectionHelper: IProjectionHelper = TxCadenceProjectionHelper()

    internal override fun isActivationTriggered(
            internalState: InternalState,
            currentTime: Date,
            timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val previousTxState = internalState.previousTxState
        val currentCgmSystemState = internalState.currentSystemState
        // Any non-operational system state skips both paths and ends in a negative result.
        if (currentCgmSystemState is CgmSystemState.Operational) {
            val currentTxState = currentCgmSystemState.txState
            // From the default inactive status only a fresh session start can activate, so a
            // warmup already under way is not picked up until the next out-of-session to warmup
            // transition.
            if (currentStatus is AlertStatus.Inactive.DefaultInactive) {
                if (previousTxState is TxState.Paired && currentTxState is TxState.Paired) {
                    val previousSessionState = previousTxState.txSessionState
                    val currentSessionState = currentTxState.txSessionState
                    if (previousSessionState is TxSessionState.OutOfSession &&
                            currentSessionState is TxSessionState.InSession &&
                            currentSessionState.inSessionState is TxInSessionState.Warmup
                    ) {
                        val transmitterInfo = currentSessionState.inSessionState.transmitterInfo
                        // Without an activation time the remaining life cannot be computed, so
                        // control falls through to the negative result.
                        val activatedOnTime = transmitterInfo.activatedOnTime; if (activatedOnTime != null) {
                            // With a remaining life of 1000000, the comparison is true and the
                            // result is dated at the session timestamp; with 2000000 it is false.
                            val lifeRemaining = activatedOnTime.transmitterLifeRemaining(currentTime)
                            // 1728000 seconds = 20 days
                            return (lifeRemaining < 1728000).toActivationResult(Date(currentSessionState.timestamp.epochTime))
                        }
                    }
                }
            } else {
                // No transition or warmup is required here, so the alert keeps being evaluated for
                // the whole session while the limit holds.
                if (currentTxState is TxState.Paired) {
                    val currentSessionState = currentTxState.txSessionState
                    if (currentSessionState is TxSessionState.InSession) {
                        val transmitterInfo = currentSessionState.inSessionState.transmitterInfo
                        val activatedOnTime = transmitterInfo.activatedOnTime; if (activatedOnTime != null) {
                            val lifeRemaining = activatedOnTime.transmitterLifeRemaining(currentTime)
                            // 1728000 seconds = 20 days
                            return (lifeRemaining < 1728000).toActivationResult(Date(currentSessionState.timestamp.epochTime))
                        }
                    }
                }
            }
        }
        return ActivationResult.Negative
    }

    internal override fun isDeactivationTriggered(
            internalState: InternalState,
            currentTime: Date,
            timestampDelegate: TimestampDelegate
    ): Boolean {
        // With the default inactive status and no session transition, activation is negative, so
        // this returns true.
        return !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }
}
