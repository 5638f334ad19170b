/*
 * Titled sleep-time range with a Float standard and its value list.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepTimeInRange(
    val title: String,
    val standard: Float,
    val values: List<SleepTimeInRangeValue>
)
