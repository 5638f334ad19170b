/*
 * Raises the device-battery-critical alert while an operational CGM system reports a critical
 * device battery warning. The private evaluate step searches the current system state and yields
 * Fulfilled, stamped with the warning's own timestamp, or Negative. Activation returns that
 * result, and deactivation negates its boolean form, so both checks read the state the same way.
 * Alert attributes come from the settings entry for this alert's identifier.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarning
import com.fendaria.cgmfoundation.systemstate.CgmSystemWarningModel
import com.fendaria.cgmfoundation.systemstate.DeviceBatteryWarning
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

internal class DeviceBatteryCriticalAlert(
	override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {

	override val identifier: AlertIdentifier = AlertIdentifier.DeviceBatteryCritical

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes =
        alertSettings.getAlertAttributes(identifier)

    // Fulfilled with the warning's timestamp when an operational system reports a critical device battery
    private fun evaluate(internalState: InternalState): ActivationResult {

		val currentSystemState = internalState.currentSystemState
		// Any state other than Operational gives no match, and a null warnings list also gives
		// null through the safe call. Non-battery warnings fail the as? cast and are skipped, and
		// find keeps only the first Critical battery warning.
		val activateCriticalDeviceBatteryAlert: CgmSystemWarningModel? = if (currentSystemState is CgmSystemState.Operational) {
			currentSystemState.operationalState.warnings?.find { (it.warning as? CgmSystemWarning.DeviceBattery)?.deviceBatteryWarning == DeviceBatteryWarning.Critical }
		} else {
			null
		}

		return if (activateCriticalDeviceBatteryAlert != null) {

		    ActivationResult.Fulfilled(Date(activateCriticalDeviceBatteryAlert.timestamp.epochTime))
        } else {

		    ActivationResult.Negative
        }
	}

	override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult = evaluate(internalState)

	override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {

		val activateCriticalDeviceBatteryAlert = evaluate(internalState)

		return !activateCriticalDeviceBatteryAlert.toBoolean()
	}
}
