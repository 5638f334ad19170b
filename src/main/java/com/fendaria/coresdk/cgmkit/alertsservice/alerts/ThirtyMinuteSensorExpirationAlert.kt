/*
 * Describes the alert for a sensor session expiring within thirty minutes, handing the shared
 * expiration base this alert's identifier and expiration status.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus

class ThirtyMinuteSensorExpirationAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    SessionTimedExpirationAlert(
        currentStatus,
        AlertIdentifier.ThirtyMinuteSensorExpiration,
        ExpirationStatus.ExpiresInThirtyMinutesOrLess,
    ) {
    /**
     * The setter is internal, so only this module can change the status; it starts as the
     * constructor value, which defaults to inactive.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set

    /**
     * The expired and grace-period identifiers this alert lists as superseding it.
     */
    override val supersededBy: List<AlertIdentifier> = listOf(
        AlertIdentifier.SensorExpired,
        AlertIdentifier.GracePeriod2HourExpiration,
        AlertIdentifier.GracePeriod30MinuteExpiration,
        AlertIdentifier.GracePeriodExpired
    )
}
