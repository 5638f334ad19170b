/*
 * Raises an alert for one Bluetooth-unavailable reason, the permissions-denied case, by asking the
 * internal state how that reason maps to an activation result. Deactivation repeats the same query
 * and negates its boolean form, so both checks come from one source and cannot disagree for a
 * given state.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.BleUnavailableReason
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

internal class BluetoothPermissionsDeniedAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {

    /**
     * Defaults to the inactive status; only code in this module can reassign it.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.BluetoothPermissionsDenied

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return internalState.isBleUnavailableReasonToActivationResult(
            BleUnavailableReason.UnauthorizedBluetoothPermissionsDenied
        )
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // Deactivates exactly when the activation result converts to false; the current time and
        // timestamp delegate go unused in both checks.
        return !internalState.isBleUnavailableReasonToActivationResult(
            BleUnavailableReason.UnauthorizedBluetoothPermissionsDenied
        ).toBoolean()
    }
}
