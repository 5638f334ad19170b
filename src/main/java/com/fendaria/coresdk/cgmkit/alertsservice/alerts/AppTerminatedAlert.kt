/*
 * Defines an alert whose own checks never activate it and report deactivation for every input, so
 * these checks by themselves can only clear it. Its status starts at the default inactive value
 * unless another status is passed in.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import java.util.Date

internal class AppTerminatedAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {

    /**
     * The status can be reassigned only from inside this module; neither check below reads the
     * internal state, the time or the timestamp delegate.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    override val identifier: AlertIdentifier = AlertIdentifier.AppTerminated

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        return ActivationResult.Negative
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        return true
    }
}
