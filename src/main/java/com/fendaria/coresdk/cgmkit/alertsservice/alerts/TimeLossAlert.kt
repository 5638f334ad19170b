/*
 * Raises the time-loss alert when the system state is operational and its warning list holds a
 * time-loss warning, and dates the activation from that warning's timestamp. Activation and
 * deactivation share one private check, so the alert clears as soon as the warning is gone or the
 * system leaves the operational state.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarning
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean

import java.util.Date

/**
 * Active while the operational system state reports a time-loss warning.
 */
internal class TimeLossAlert(
    override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    override val identifier: AlertIdentifier = AlertIdentifier.TimeLoss

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return activationFor(internalState)
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // Deactivation is the inverse of the same check as activation, so the two results cannot
        // disagree.
        return activationFor(internalState).toBoolean().not()
    }

    private fun activationFor(internalState: InternalState): ActivationResult {
        when (val systemState = internalState.currentSystemState) {
            is CgmSystemState.Operational -> {
                // A null warning list, or a list with no time-loss entry, falls through to
                // Negative.
                systemState.operationalState.warnings?.run {
                    // Only the first matching warning counts, and its epochTime becomes the
                    // activation date.
                    find { it.warning is CgmSystemWarning.TimeLoss }?.run {
                        val activationTime = Date(timestamp.epochTime)
                        return ActivationResult.Fulfilled(activationTime)
                    }
                }
            }
            else -> {}
        }

        return ActivationResult.Negative
    }
}
