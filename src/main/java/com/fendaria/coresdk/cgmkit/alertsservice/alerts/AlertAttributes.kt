/*
 * Holds an alert's platform and user enable flags with its timing and acknowledgement settings,
 * and reports whether any of them differs from another attribute set.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

open class AlertAttributes(
    internal open val isPlatformEnabled: Boolean,
    open var isUserEnabled: Boolean,
    open val forMoreThanType: ForMoreThanType,
    open val reAlertType: ReAlertType,
    open val alertAcknowledgementType: AlertAcknowledgementType
) {
    /**
     * Platform enablement defaults to true here, so only the primary constructor can set it false.
     */
    constructor(
        isUserEnabled: Boolean,
        forMoreThanType: ForMoreThanType,
        reAlertType: ReAlertType,
        alertAcknowledgementType: AlertAcknowledgementType
    ) : this(
        true, isUserEnabled, forMoreThanType, reAlertType, alertAcknowledgementType
    )

    open fun isDifferent(other: AlertAttributes?): Boolean {
        // A null argument counts as unchanged and yields false.
        if (other == null) {
            return false
        }
        // Compares each field by equals, so TimedAcknowledgement(15) matches another
        // TimedAcknowledgement(15).
        return isPlatformEnabled != other.isPlatformEnabled ||
                isUserEnabled != other.isUserEnabled ||
                forMoreThanType != other.forMoreThanType ||
                reAlertType != other.reAlertType ||
                alertAcknowledgementType != other.alertAcknowledgementType
    }
}
