/*
 * Groups every display string the line chart needs, such as AM/PM labels, glucose range and
 * tooltip labels, the unit, and meal and exercise markers, into one immutable value passed
 * together.
 */
package com.meldano.foundation.chart.old.data

data class VCLineChartStrings(
    val amString: String,
    val pmString: String,
    val hourString: String,
    val averageGlucoseString: String,
    val calibrationString: String,
    val glucoseHighString: String,
    val glucoseNormalString: String,
    val glucoseLowString: String,
    val unitMgDl: String,
    val beforeMealString: String,
    val hourFormatString: String,
    val tooltipHighString: String,
    val tooltipLowString: String,
    val exerciseStartString: String,
    val exerciseEndString: String,
    val exerciseAfterOneHourString: String,
)
