/*
 * Holds the high, low and too-low glucose thresholds as GlucoseValue objects for JSON exchange.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.foundation.notification.dto.GlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmThreshold(
    val highGlucoseValue: GlucoseValue,
    val lowGlucoseValue: GlucoseValue,
    val tooLowGlucoseValue: GlucoseValue
)
