/*
 * Configures the six-hour sensor expiration alert on the shared session-timed expiration logic. It
 * is tied to the ExpiresInSixHoursOrLess expiration status.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus

internal class SixHourSensorExpirationAlert(override var currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    SessionTimedExpirationAlert(currentStatus,
        AlertIdentifier.SixHourSensorExpiration,
        ExpirationStatus.ExpiresInSixHoursOrLess) {

    /**
     * These are the nearer-expiry, expired and grace-period alerts that supersede this one.
     */
    override val supersededBy: List<AlertIdentifier> = listOf(
        AlertIdentifier.TwoHourSensorExpiration, AlertIdentifier.ThirtyMinuteSensorExpiration,
        AlertIdentifier.SensorExpired, AlertIdentifier.GracePeriod2HourExpiration,
        AlertIdentifier.GracePeriod30MinuteExpiration, AlertIdentifier.GracePeriodExpired
    )
}
