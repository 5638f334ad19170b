/*
 * Defines the grace-period thirty-minute expiration alert by giving the base
 * SessionTimedExpirationAlert its identifier and the ExpirationStatus it matches; this class
 * declares only the status property and the superseding list.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ExpirationStatus

internal class GracePeriod30MinuteExpirationAlert(currentStatus: AlertStatus = AlertStatus.Inactive.DefaultInactive) :
    SessionTimedExpirationAlert(
        currentStatus,
        AlertIdentifier.GracePeriod30MinuteExpiration,
        ExpirationStatus.GracePeriodExpiresInThirtyMinutesOrLess
    ) {

    /**
     * The setter is internal, so code outside this module can read the status but not change it.
     */
    override var currentStatus: AlertStatus = currentStatus
        internal set
    override val supersededBy: List<AlertIdentifier> = listOf(AlertIdentifier.GracePeriodExpired)
}
