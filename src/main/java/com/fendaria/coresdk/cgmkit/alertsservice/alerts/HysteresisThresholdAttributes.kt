/*
 * Adds a hysteresis setting to threshold alert attributes: the six shared values go to
 * ThresholdAttributes, while hysteresisType stays here. The secondary constructor fixes platform
 * enablement on, copy rebuilds an instance with chosen fields replaced, and isDifferent adds a
 * hysteresis comparison on top of the parent's check.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.unitofmeasure.Mgdl

open class HysteresisThresholdAttributes(
    override val isPlatformEnabled: Boolean,
    override var isUserEnabled: Boolean,
    override val forMoreThanType: ForMoreThanType,
    override val reAlertType: ReAlertType,
    override val alertAcknowledgementType: AlertAcknowledgementType,
    override var mgdlThreshold: Mgdl,
    open val hysteresisType: HysteresisType
) : ThresholdAttributes(isPlatformEnabled, isUserEnabled, forMoreThanType, reAlertType, alertAcknowledgementType, mgdlThreshold) {
    /**
     * Always builds a platform-enabled instance; only the user flag comes from the caller.
     */
    constructor(isUserEnabled: Boolean, forMoreThanType: ForMoreThanType, reAlertType: ReAlertType,
                alertAcknowledgementType: AlertAcknowledgementType, mgdlThreshold: Mgdl, hysteresisType: HysteresisType)
            : this(true, isUserEnabled, forMoreThanType, reAlertType, alertAcknowledgementType, mgdlThreshold, hysteresisType)

    /**
     * Each parameter defaults to this instance's value, so callers name only the fields to change;
     * the result is always a plain HysteresisThresholdAttributes, even when called on a subclass.
     */
    internal fun copy(
        isPlatformEnabled: Boolean = this.isPlatformEnabled,
        isUserEnabled: Boolean = this.isUserEnabled,
        forMoreThanType: ForMoreThanType = this.forMoreThanType,
        reAlertType: ReAlertType = this.reAlertType,
        alertAcknowledgementType: AlertAcknowledgementType = this.alertAcknowledgementType,
        mgdlThreshold: Mgdl = this.mgdlThreshold,
        hysteresisType: HysteresisType = this.hysteresisType
    ) =
        HysteresisThresholdAttributes(
            isPlatformEnabled,
            isUserEnabled,
            forMoreThanType,
            reAlertType,
            alertAcknowledgementType,
            mgdlThreshold,
            hysteresisType
        )

    override fun isDifferent(other: AlertAttributes?): Boolean {
        // A non-null other of another attributes class always counts as different; for null, only
        // the parent check decides.
        return super.isDifferent(other) || (other !is HysteresisThresholdAttributes && other != null) ||
                ((other is HysteresisThresholdAttributes) && this.hysteresisType != other.hysteresisType)
    }
}
