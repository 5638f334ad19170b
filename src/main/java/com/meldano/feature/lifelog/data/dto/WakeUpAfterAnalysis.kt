/*
 * Holds a wake-up analysis: peak and wake-up glucose readings, a preformatted change text and a
 * message, all nullable.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WakeUpAfterAnalysis(
    val maxGlucoseValue: OptionalGlucoseValue?,
    val wakeUpGlucoseValue: OptionalGlucoseValue?,
    val changeGlucoseValueDisplay: String?,
    val message: String?,
)
