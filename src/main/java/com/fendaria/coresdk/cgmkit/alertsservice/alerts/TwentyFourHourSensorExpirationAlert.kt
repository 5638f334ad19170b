/*
 * Defines the twenty-four-hour sensor expiration alert. It hands its starting status, its
 * identifier and the ExpiresInTwentyFourHoursOrLess status to SessionTimedExpirationAlert, and
 * adds only a mutable status and the list of superseding identifiers.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus

internal class TwentyFourHourSensorExpirationAlert(
    currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive
) : SessionTimedExpirationAlert(
    currentStatus,
    AlertIdentifier.TwentyFourHourSensorExpiration,
    ExpirationStatus.ExpiresInTwentyFourHoursOrLess
) {

    /**
     * Declared as a var so the status can be replaced after construction; it starts at the
     * constructor value, which is DefaultInactive unless one is given.
     */
    override var currentStatus: AlertStatus = currentStatus
    /**
     * Holds seven identifiers: the six-hour, two-hour and thirty-minute expirations,
     * SensorExpired, and the three grace-period identifiers.
     */
    override val supersededBy = listOf(
        AlertIdentifier.SixHourSensorExpiration,
        AlertIdentifier.TwoHourSensorExpiration,
        AlertIdentifier.ThirtyMinuteSensorExpiration,
        AlertIdentifier.SensorExpired,
        AlertIdentifier.GracePeriod2HourExpiration,
        AlertIdentifier.GracePeriod30MinuteExpiration,
        AlertIdentifier.GracePeriodExpired
    )
}
