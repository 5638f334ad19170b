package com.fendaria.coresdk.cgmkit.cloudcomms.insights.models

import com.google.gson.annotations.SerializedName

/**
 * Represents a detected "Spike in CGM readings" pattern.
 *
 * @property detected flag set to true if pattern is detected
 * @property fromTime UTC time when pattern detection started
 * @property toTime UTC time when pattern detection ended
 *
 */
data class SpikePatternInsight(
    @SerializedName("detected")
    val detected: Boolean?,

    @SerializedName("fromTimeUTC")
    val fromTime: String?,

    @SerializedName("toTimeUTC")
    val toTime: String?
)
