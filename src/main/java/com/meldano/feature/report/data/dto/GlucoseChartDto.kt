/*
 * Holds a glucose chart payload read from JSON with Moshi: title and statistics must be present
 * and non-null, while message, meal chart and glucose message may be null.
 */
package com.meldano.feature.report.data.dto

import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.data.model.BloodGlucoseInfo
import com.meldano.shared_feature.lifelog.data.model.MealGlucoseMessage
import com.meldano.shared_feature.lifelog.data.model.MealRecordGlucoseChartDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlucoseChartDto(
    val title: String,
    val message: StyledString?,
    val mealRecordGlucoseChart: MealRecordGlucoseChartDto?,
    val statistics: BloodGlucoseInfo,
    val glucoseMessage: MealGlucoseMessage?
)
