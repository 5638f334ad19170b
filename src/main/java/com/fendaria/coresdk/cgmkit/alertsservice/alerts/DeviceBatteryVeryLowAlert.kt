/*
 * Decides whether the device battery very low alert is active by searching the current system
 * state for a DeviceBattery warning at the VeryLow level. Activation is possible only in an
 * operational state, and it reports that warning's timestamp as the activation time. Deactivation
 * is the negation of the same check, so for one input the two results never agree.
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
 * Device battery very low alert
 */
class DeviceBatteryVeryLowAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {

    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.DeviceBatteryVeryLow

    override val supersededBy: List<AlertIdentifier> = listOf(AlertIdentifier.DeviceBatteryCritical)

    override fun isActivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): ActivationResult {
        // look for battery very low alert in current warnings
        // if both alerts are active, battery critical will supersede battery very low
        val warning = when (val state = internalState.currentSystemState) {
            is CgmSystemState.Operational -> {
                // Warnings may be null; the safe call then gives null, which ends in Negative, the
                // same as a non-operational state.
                state.operationalState.warnings?.find {
                    it.warning.let { warningType ->
                        if (warningType is CgmSystemWarning.DeviceBattery && warningType.deviceBatteryWarning == DeviceBatteryWarning.VeryLow) {
                            // Returning true from find marks the match; otherwise the let block
                            // yields false, so other warning types and other battery levels are
                            // skipped.
                            return@find true
                        }
                        return@let false
                    }
                }
            }
            else -> null
        }

        return if (warning != null) {
            // Activation time comes from the warning's recorded epoch time, not from currentTime.
            ActivationResult.Fulfilled(Date(warning.timestamp.epochTime))
        } else {
            ActivationResult.Negative
        }
    }

    override fun isDeactivationTriggered(internalState: InternalState, currentTime: Date, timestampDelegate: TimestampDelegate): Boolean {
        // The alert turns off as soon as the VeryLow warning is gone or the system leaves the
        // operational state.
        return !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }

    override fun retrieveAlertAttributes(alertSettings: AlertSettings): AlertAttributes {
        return alertSettings.getAlertAttributes(identifier)
    }
}
