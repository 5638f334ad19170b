/*
 * Decides whether the device-battery-low alert is active by looking for a Low device battery
 * warning in the current operational system state. Activation and deactivation checks both call
 * one private helper, so for any given state deactivation is the negation of activation. Current
 * time and the timestamp delegate are not used.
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

/**
 * Alert triggered while the operational system state reports a device battery warning of level Low.
 * The activation time is the timestamp of that warning.
 */
class DeviceBatteryLowAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    Alert() {

    override val identifier: AlertIdentifier = AlertIdentifier.DeviceBatteryLow

    override val supersededBy: List<AlertIdentifier> = listOf(
        AlertIdentifier.DeviceBatteryCritical,
        AlertIdentifier.DeviceBatteryVeryLow
    )

    /**
     * Starts as the constructor value, DefaultInactive by default. The setter is internal, so only
     * code in this module can change the status.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes {
        return alertSettings.getAlertAttributes(identifier)
    }

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult = activationTriggered(internalState)

    /**
     * Negates the same helper result, so a state cannot trigger activation and deactivation
     * together.
     */
    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ) = !activationTriggered(internalState).toBoolean()


    private fun activationTriggered(internalState: InternalState): ActivationResult {
        // A state that is not Operational, or a null operational state or warnings list, yields
        // null and therefore Negative. Only the first matching warning counts.
        val currentSystemWarningModel =
            (internalState.currentSystemState as? CgmSystemState.Operational)?.operationalState?.warnings?.firstOrNull {
                val systemWarning = it.warning
                systemWarning is CgmSystemWarning.DeviceBattery && systemWarning.deviceBatteryWarning == DeviceBatteryWarning.Low
            }
        return if (currentSystemWarningModel == null) {
            ActivationResult.Negative
        } else {
            // Date reads epochTime as milliseconds since the epoch, so an epochTime of 5000 gives
            // an activation time five seconds after it.
            ActivationResult.Fulfilled(
                Date(currentSystemWarningModel.timestamp.epochTime)
            )
        }
    }
}
