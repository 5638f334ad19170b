/*
 * Decides whether the transmitter-not-found alert is active from a single timestamp held by the
 * TimestampDelegate; the internal state is not consulted. The alert activates once that timestamp
 * is set and is not later than currentTime. Deactivation triggers whenever that condition fails,
 * including when the timestamp is null.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toActivationResult
import java.util.Date

internal class TransmitterNotFoundAlert(override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) : Alert() {

    override val projectionHelper: IProjectionHelper = TransmitterNotFoundProjectionHelper()
    override val identifier: AlertIdentifier = AlertIdentifier.TransmitterNotFound

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        // For example, a timestamp of 10:00 with currentTime 10:05 is active, but a timestamp of
        // 10:10 is not yet active.
        val isActive = timestampDelegate.transmitterNotFoundTimestamp.isTimestampNotAfter(currentTime)
        // The fallback to currentTime only applies when the timestamp is null, and in that case
        // isActive is false.
        val activeTimestamp = timestampDelegate.transmitterNotFoundTimestamp ?: currentTime
        return isActive.toActivationResult(
            timestamp = activeTimestamp
        )
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean = !timestampDelegate.transmitterNotFoundTimestamp.isTimestampNotAfter(currentTime)

    /**
     * A null receiver gives false, and a date equal to currentTime counts as not after it.
     */
    private fun Date?.isTimestampNotAfter(currentTime: Date): Boolean =
        this !== null && compareTo(currentTime) <= 0
}
