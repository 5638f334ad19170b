/*
 * Models the alert shown when Bluetooth is unavailable because location services are off.
 * Activation and deactivation both ask the internal state about that single unavailable reason.
 * Deactivation fires exactly when that activation result converts to false. Attributes are looked
 * up in the alert settings by this alert's identifier.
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

class LocationServicesOffAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    override var currentStatus: AlertStatus = currentStatus
        /**
         * Only code in this module may change the status, while any caller can read it.
         */
        internal set
    override val identifier: AlertIdentifier = AlertIdentifier.LocationServicesOff
    internal override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // The current time and the delegate are not used, so the outcome depends only on the
        // internal state.
        return !internalState.isBleUnavailableReasonToActivationResult(BleUnavailableReason.LocationServicesOff).toBoolean()
    }

    internal override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return internalState.isBleUnavailableReasonToActivationResult(BleUnavailableReason.LocationServicesOff)
    }

    internal override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes {
        return alertSettings.getAlertAttributes(identifier)
    }
}
