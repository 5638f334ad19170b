/*
 * Decides when the signal-loss alert starts and stops, using only the signal-loss timestamp from
 * the TimestampDelegate compared with the current time. Activation is triggered once that
 * timestamp exists and is at or before now. Deactivation is the negation of that same check.
 * Future sounding times come from SignalLossProjectionHelper.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import java.util.Date

internal class SignalLossAlert (override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    Alert() {

    override val identifier: AlertIdentifier = AlertIdentifier.SignalLoss
    override val projectionHelper: IProjectionHelper = SignalLossProjectionHelper()

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        val signalLossTimestamp = timestampDelegate.signalLossTimestamp
        val isActivationTriggered = isAtOrBefore(currentTime, timestampDelegate.signalLossTimestamp)
        // With no recorded timestamp the check is false, and the result falls back to currentTime
        // as its date.
        return isActivationTriggered.toActivationResult(signalLossTimestamp ?: currentTime)
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        return isAtOrBefore(currentTime, timestampDelegate.signalLossTimestamp).not()
    }

    /**
     * A null timestamp counts as not reached. For a timestamp of 10:00, a time of 10:00 gives true
     * and 9:59 gives false.
     */
    private fun isAtOrBefore(time: Date, timestamp: Date?): Boolean = ((timestamp != null) && (timestamp <= time))
}
