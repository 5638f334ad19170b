/*
 * Raises an alert while the CGM system is Blocked by a recoverable error, and clears it once that
 * block is gone. The activation and deactivation checks both call one private evaluation of
 * internalState, so the two answers always come from the same result. Both checks ignore
 * currentTime and timestampDelegate.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.BlockingReason
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

/**
 * currentStatus starts as the default inactive status; it is a var, so it can be reassigned after
 * construction.
 */
internal class RecoverableDatabaseAlert(override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {

    override val identifier: AlertIdentifier = AlertIdentifier.RecoverableDatabase

    // Fulfilled when the system is blocked by a recoverable error, dated by that blocking reason.
    private fun activationResult(internalState: InternalState): ActivationResult {
        val systemState = internalState.currentSystemState
        return if (systemState is CgmSystemState.Blocked) {
            // find keeps only the first recoverable-error reason in list order, so with several
            // such reasons that first one supplies the date.
            val reason = systemState.blockedState.reasons.find { it.blockingReason is BlockingReason.RecoverableError }
            // Date reads epochTime as milliseconds since the epoch.
            reason?.let { ActivationResult.Fulfilled(Date(reason.timestamp.epochTime)) } ?: ActivationResult.Negative
        } else {
            ActivationResult.Negative
        }
    }

    override fun isActivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult =
            activationResult(internalState)

    /**
     * This negates toBoolean of the same activation result; for example, an unblocked state yields
     * Negative, which is then inverted.
     */
    override fun isDeactivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate) =
            !activationResult(internalState).toBoolean()
}
