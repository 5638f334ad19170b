/*
 * Sleep report payload: currentEndAt, date and sleep are required; the other four properties may
 * be null or absent.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepDto(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date : String,
    val sleep: SleepData,
    val sleepTimeInRange: SleepTimeInRange?,
    val sleepAnalysisMessageBox: AnalysisMessageBox?,
)
