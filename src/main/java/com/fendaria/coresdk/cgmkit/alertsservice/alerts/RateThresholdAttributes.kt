/*
 * Holds the settings for a rate-based threshold alert: the shared threshold fields, which are
 * passed up to ThresholdAttributes, plus a trend arrow. Gson field names are fixed by
 * SerializedName. The short constructor fills in platform enablement, and isDifferent widens the
 * base comparison to cover the trend.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.google.gson.annotations.SerializedName

/**
 * isUserEnabled, mgdlThreshold and trendThreshold are var, so they can change after construction
 * while the other fields stay fixed.
 */
data class RateThresholdAttributes(
        @SerializedName("isPlatformEnabled")
        override val isPlatformEnabled: Boolean,
        @SerializedName("isUserEnabled")
        override var isUserEnabled: Boolean,
        @SerializedName("forMoreThanType")
        override val forMoreThanType: ForMoreThanType,
        @SerializedName("reAlertType")
        override val reAlertType: ReAlertType,
        @SerializedName("alertAcknowledgementType")
        override val alertAcknowledgementType: AlertAcknowledgementType,
        @SerializedName("mgdlThreshold")
        override var mgdlThreshold: Mgdl,
        @SerializedName("trendThreshold")
        var trendThreshold: TrendArrow
) : ThresholdAttributes(isPlatformEnabled, isUserEnabled, forMoreThanType, reAlertType, alertAcknowledgementType, mgdlThreshold) {

    /**
     * Sets isPlatformEnabled to true and passes every other value through unchanged.
     */
    constructor(
            isUserEnabled: Boolean,
            forMoreThanType: ForMoreThanType,
            reAlertType: ReAlertType,
            alertAcknowledgementType: AlertAcknowledgementType,
            mgdlThreshold: Mgdl,
            trendThreshold: TrendArrow
    ) : this(isPlatformEnabled = true,
             isUserEnabled = isUserEnabled,
             forMoreThanType = forMoreThanType,
             reAlertType = reAlertType,
             alertAcknowledgementType = alertAcknowledgementType,
             mgdlThreshold = mgdlThreshold,
             trendThreshold = trendThreshold
    )

    // Attributes of another type always count as different
    override fun isDifferent(other: AlertAttributes?): Boolean {
        // With a null other, only the base check decides. For a matching type, the trend arrows
        // are compared by reference identity, so only the same TrendArrow instance counts as
        // unchanged.
        return super.isDifferent(other) ||
                (other != null && other !is RateThresholdAttributes) ||
                (other != null && other is RateThresholdAttributes && trendThreshold !== other.trendThreshold)
    }
}
