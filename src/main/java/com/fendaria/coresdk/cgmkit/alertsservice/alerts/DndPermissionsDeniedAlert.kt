/*
 * Raises the do-not-disturb permissions denied alert while the system reports the matching
 * warning, and clears it once that warning is gone. Activation scans the operational state's
 * warnings, and deactivation simply inverts the activation check, so both always agree on the same
 * input.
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
 * Starts inactive unless a status is passed in.
 */
internal class DndPermissionsDeniedAlert(override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {

    override val identifier: AlertIdentifier = AlertIdentifier.DndPermissionsDenied

    override fun isActivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult {
        // Any non-Operational state, or missing warnings, yields null here and so a Negative
        // result; only the first matching warning is used.
        val dndPermissionsDeniedWarning = (internalState.currentSystemState as? CgmSystemState.Operational)?.operationalState?.warnings?.find {
            it.warning is CgmSystemWarning.DndPermissionsDenied
        }
        // The activation time comes from the warning's own timestamp, not currentTime.
        return if (dndPermissionsDeniedWarning != null) ActivationResult.Fulfilled(Date(dndPermissionsDeniedWarning.timestamp.epochTime)) else ActivationResult.Negative
    }

    override fun isDeactivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): Boolean {
        // Reuses the activation check, so any state that doesn't activate this alert deactivates
        // it.
        return !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }
}
