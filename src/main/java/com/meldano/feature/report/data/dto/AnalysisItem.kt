/*
 * Holds one analysis entry for Moshi decoding, mapping the JSON keys analysisValue and
 * styledAnalysisValue to analysisInfo and styledAnalysisInfo.
 */
package com.meldano.feature.report.data.dto

import com.meldano.shared_feature.lifelog.data.model.RatioHorizontalBarChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only title and date are non-null, and five fields default to null when the JSON lacks them.
 */
@JsonClass(generateAdapter = true)
data class AnalysisItem(
    val title: String,
    val scheme: String?,
    val date: String,
    @Json(name = "analysisValue") val analysisInfo: AnalysisInfo?,
    @Json(name = "styledAnalysisValue") val styledAnalysisInfo: StyledAnalysisInfo?,
    val description: String? = null,
    val foodNames: String? = null,
    val foodImages: List<String>? = null,
    val type: String?,
    val hBarChart: HorizontalBarChartData? = null,
    val ratio: RatioHorizontalBarChartData? = null
)
