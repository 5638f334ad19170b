/*
 * Extends the base alert attributes with an mg/dL threshold that can be reassigned, as can the
 * user-enabled flag. The copy method builds a new instance with chosen fields replaced. The
 * difference check uses the base comparison first and compares thresholds only when that finds no
 * difference.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

open class ThresholdAttributes @JvmOverloads constructor(
    override val isPlatformEnabled: Boolean = true,
    override var isUserEnabled: Boolean,
    override val forMoreThanType: ForMoreThanType,
    override val reAlertType: ReAlertType,
    override val alertAcknowledgementType: AlertAcknowledgementType,
    open var mgdlThreshold: Mgdl
) : AlertAttributes(
    isPlatformEnabled,
    isUserEnabled,
    forMoreThanType,
    reAlertType,
    alertAcknowledgementType
) {
    /**
     * Each argument defaults to this instance's current value, so copy(mgdlThreshold = x) keeps
     * every other field.
     */
    internal fun copy(
        isPlatformEnabled: Boolean = this.isPlatformEnabled,
        isUserEnabled: Boolean = this.isUserEnabled,
        forMoreThanType: ForMoreThanType = this.forMoreThanType,
        reAlertType: ReAlertType = this.reAlertType,
        alertAcknowledgementType: AlertAcknowledgementType = this.alertAcknowledgementType,
        mgdlThreshold: Mgdl = this.mgdlThreshold
    ): ThresholdAttributes = ThresholdAttributes(
        isPlatformEnabled,
        isUserEnabled,
        forMoreThanType,
        reAlertType,
        alertAcknowledgementType,
        mgdlThreshold
    )

    // Differs when the base attributes differ or the threshold value changed.
    override fun isDifferent(other: AlertAttributes?): Boolean =
        !(!super.isDifferent(other) &&
            (other == null || mgdlThreshold == (other as ThresholdAttributes).mgdlThreshold))
}
