/*
 * Bundles sixteen text values into one immutable object so they can be passed around as a single
 * argument.
 */
package com.meldano.shared_feature.lifelog.data.model

/**
 * As a data class, two instances with equal strings compare equal, and copy() can replace one
 * label while keeping the rest.
 */
data class LineChartStrings(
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
