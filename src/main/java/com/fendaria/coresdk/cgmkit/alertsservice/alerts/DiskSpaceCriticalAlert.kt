/*
 * Decides whether the disk space critical alert is active by checking whether the system is
 * blocked with a DiskSpaceCritical reason. A match gives a fulfilled activation stamped with that
 * reason's time, and anything else gives Negative. Deactivation is the exact inverse of this
 * check.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.BlockingReason
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import com.fendaria.coresdk.cgmkit.alertsservice.models.ActivationResult
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.toBoolean
import java.util.Date

class DiskSpaceCriticalAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : Alert() {
    override val identifier: AlertIdentifier

    override var currentStatus: AlertStatus
        internal set

    /**
     * The constructor value becomes the starting status and defaults to inactive, while the
     * identifier is fixed.
     */
    init {
        this.currentStatus = currentStatus
        identifier = AlertIdentifier.DiskSpaceCritical
    }

    override fun isActivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): ActivationResult {
        // look for disk space critical reason in the blocking reasons
        val reason = when (val state = internalState.currentSystemState) {
            is CgmSystemState.Blocked -> {
                val blockedState = state.blockedState

                // find returns the first matching reason, so if the list holds several
                // DiskSpaceCritical entries, only the earliest supplies the timestamp.
                blockedState.reasons.find {
                    it.blockingReason is BlockingReason.DiskSpaceCritical
                }
            }

            else -> null
        }

        return if (reason != null) {
            // The activation time is the reason's recorded timestamp, and currentTime is ignored.
            ActivationResult.Fulfilled(Date(reason.timestamp.epochTime))
        } else {
            ActivationResult.Negative
        }
    }

    override fun isDeactivationTriggered(
        internalState: InternalState,
        currentTime: Date,
        timestampDelegate: TimestampDelegate
    ): Boolean {
        // The alert deactivates once the system is no longer blocked or no longer lists that
        // reason.
        return !isActivationTriggered(internalState, currentTime, timestampDelegate).toBoolean()
    }
}
