/*
 * Glucose analysis for the sleep period, read by a generated Moshi adapter; only cv is required,
 * and the nullable fields stay null when absent.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DuringSleepAnalysis(
    val cv: Float,
    val cvStyledText: StyledString?,
    val lowCount: Int?,
    val lowestGlucoseValue: OptionalGlucoseValue?,
    val lowGlucosePeriods: List<LowGlucosePeriods>?,
    val message: String?
)
