/*
 * Raises the unrecoverable-database alert when the system state is Blocked and one of its blocking
 * reasons is an UnrecoverableError, dating the activation from that reason's timestamp.
 * Deactivation negates the toBoolean value of a fresh activation check, so no state is kept
 * between calls. Neither check reads currentTime or timestampDelegate.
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

internal class UnrecoverableDatabaseAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {

    override var currentStatus: AlertStatus = currentStatus

    override val identifier: AlertIdentifier = AlertIdentifier.UnrecoverableDatabase

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {

        val blockedState = internalState.currentSystemState
        return if (blockedState is CgmSystemState.Blocked) {
            // Only the first matching reason counts, so when several UnrecoverableError reasons
            // exist, the later ones' timestamps are never used. The variable holds a reason entry,
            // not a date.
            val activationDate = blockedState.blockedState.reasons.firstOrNull {
                it.blockingReason is BlockingReason.UnrecoverableError
            }
            activationDate?.let {
                // epochTime goes straight into Date, which reads it as milliseconds since the
                // epoch.
                ActivationResult.Fulfilled(Date(it.timestamp.epochTime))
            }?: ActivationResult.Negative
        } else ActivationResult.Negative
    }

    /**
     * Runs the full activation check again on every call rather than remembering the earlier
     * activation.
     */
    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
}
