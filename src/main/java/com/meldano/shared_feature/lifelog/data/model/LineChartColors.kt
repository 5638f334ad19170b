/*
 * Holds one Compose Color for each line, area, axis, marker, icon and text element of a line
 * chart, so callers can build and pass the whole set as a single value.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.graphics.Color

/**
 * No property has a default, so every color must be given at construction. backgroundColor and
 * safetyAreaColor are var and can be reassigned afterwards, which changes the result of equals,
 * hashCode and copy, since a data class uses all constructor properties for these.
 */
data class LineChartColors(
    var backgroundColor: Color,
    val veryHighLineColor: Color,
    val veryHighAreaColor: Color,
    val highLineColor: Color,
    val highAreaColor: Color,
    val safetyLineColor: Color,
    var safetyAreaColor: Color,
    val safety10TextColor: Color,
    val safety40TextColor: Color,
    val lowColor: Color,
    val veryLowColor: Color,
    val xAxisLineColor: Color,
    val xAxisBottomLineColor: Color,
    val xAxisPathEffectLineColor: Color,
    val xAxisDiffLineColor: Color,
    val yAxisLineColor: Color,
    val yAxisSelectedLineColor: Color,
    val yAxisPathEffectLineColor: Color,
    val yAxisBaseLineColor: Color,
    val cloudyLineColor: Color,
    val selectedCircleColor: Color,
    val selectedCircleBorderColor: Color,
    val selectedPghdCircleColor: Color,
    val selectedPghdIconColor: Color,
    val unselectedPghdIconColor: Color,
    val invisiblePghdColor: Color,
    val timeTextColor: Color,
    val valueTextColor: Color,
    val valueCloudyTextColor: Color,
    val iconTintColor: Color,
    val addIconColor: Color,
    val bgmColor: Color,
    val unknownColor: Color,
)
