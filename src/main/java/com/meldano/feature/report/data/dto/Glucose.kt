/*
 * Glucose report data: its statistics plus the list of measurements.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Glucose(
    val statistics: Statistics,
    val measurements: List<Measurement>,

    ) {
}
