/*
 * Holds the Compose colors for a line chart in one value, with a separate entry for each line,
 * filled area, axis, selection marker, text and icon it styles.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.graphics.Color

/**
 * Only backgroundColor and safetyAreaColor are var and can be reassigned in place. The other 31
 * change only through copy(). As a data class, equals and hashCode cover all 33 colors, so
 * reassigning either var changes both.
 */
data class VCLineChartColors(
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
    val addIconBackgroundColor: Color,
    val bgmColor: Color,
    val unknownColor: Color,
)
