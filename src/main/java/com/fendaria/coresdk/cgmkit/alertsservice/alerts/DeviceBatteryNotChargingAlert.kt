/*
 * Decides whether a battery not-charging alert should be active by scanning the current CGM system
 * state. A private evaluate step returns a Fulfilled result dated from the matching warning, or
 * Negative otherwise. Activation returns that result as is and deactivation inverts it, so both
 * checks always agree for the same state. Display attributes are looked up from the passed
 * settings by this alert's identifier.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarning
import com.fendaria.cgmfoundation.systemstate.DeviceBatteryWarning
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

class DeviceBatteryNotChargingAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive,
) : Alert() {
    override var currentStatus: AlertStatus = currentStatus
        internal set(value) {
            field = value
        }
    override val identifier: AlertIdentifier = AlertIdentifier.DeviceBatteryNotCharging

    /*
    This alert is triggered while the operational state reports a device battery warning of type NotCharging.
    The activation time is taken from that warning's timestamp.
     */

    private fun evaluate(internalState: InternalState): ActivationResult {
        val currentSystemState = internalState.currentSystemState
        // Any state other than Operational counts as having no warning, so the alert evaluates as
        // Negative there.
        val deviceBatteryNotChargingWarning = if (currentSystemState is CgmSystemState.Operational) {
            // A null warnings list makes the whole lookup null. find stops at the first match, so
            // if the warning appears more than once, the earliest listed entry's timestamp is
            // used.
            currentSystemState.operationalState.warnings?.find {
                val warning = it.warning
                warning is CgmSystemWarning.DeviceBattery && warning.deviceBatteryWarning == DeviceBatteryWarning.NotCharging
            }
        } else {
            null
        }

        return if (deviceBatteryNotChargingWarning != null) {
            // The warning's epochTime goes straight into Date, which reads it as milliseconds
            // since the epoch.
            ActivationResult.Fulfilled(Date(deviceBatteryNotChargingWarning.timestamp.epochTime))
        } else {
            ActivationResult.Negative
        }
    }

    /**
     * The outcome depends only on internalState, so the same state gives the same result at any
     * time.
     */
    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): ActivationResult {
        return evaluate(internalState)
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate,
    ): Boolean {
        // deactivates once the not-charging warning is no longer reported
        return !evaluate(internalState).toBoolean()
    }

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes = alertSettings.getAlertAttributes(identifier)
}
