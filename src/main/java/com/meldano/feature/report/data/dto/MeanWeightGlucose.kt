/*
 * Holds one titled glucose series with its device and diabetes-type bounds, a standard value and
 * its points; the annotation has Moshi create its JSON adapter.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeanWeightGlucose(
    val deviceMax: Float,
    val deviceMin: Float,
    val diabetesTypeMax: Float,
    val diabetesTypeMin: Float,
    val standard: Float,
    val title: String,
    val values: List<MeanWeightGlucoseValue>,
)
