/*
 * Holds one sleep-period time-in-range entry; the five band counts may be null, and both display
 * strings are required.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SleepTimeInRangeValue (
    val timeInVeryHigh: Int?,
    val timeInHigh: Int?,
    val timeInTarget: Int?,
    val timeInLow: Int?,
    val timeInVeryLow: Int?,
    val displayTime: String,
    val displayTimeRange: String,
)
