/*
 * Drives the coarse-location-permission alert from the BLE unavailable reason held in the internal
 * state. Both trigger checks make the same InternalState call with
 * UnauthorizedCoarseLocationDenied. Activation returns that ActivationResult unchanged, and
 * deactivation takes its boolean form and negates it, so for one state the deactivation answer is
 * the opposite of the activation result's boolean form.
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

internal class CoarseLocationPermissionsOffAlert(
	override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {

	override val identifier: AlertIdentifier = AlertIdentifier.CoarseLocationPermissionsOff

	override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {

		val isLocationPermissionDenied =
			internalState.isBleUnavailableReasonToActivationResult(BleUnavailableReason.UnauthorizedCoarseLocationDenied)

		return isLocationPermissionDenied
	}

	override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {

		// Deactivation is true exactly when the same denied-reason check converts to false; the
		// current time and timestamp delegate play no part here.
		val isLocationPermissionEnabled =
			!internalState.isBleUnavailableReasonToActivationResult((BleUnavailableReason.UnauthorizedCoarseLocationDenied)).toBoolean()

		return isLocationPermissionEnabled
	}
}
