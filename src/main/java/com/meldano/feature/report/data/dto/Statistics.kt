/*
 * Holds a count, a max and min GlucoseValue and three time-in-band totals; every field is required
 * and non-null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Statistics(
    val count: Int,
    val max: GlucoseValue,
    val min: GlucoseValue,
    val timeInHigh: Int,
    val timeInLow: Int,
    val timeInTarget: Int,
)
