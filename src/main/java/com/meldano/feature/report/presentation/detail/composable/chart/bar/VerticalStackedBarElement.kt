/*
 * Holds the data for one segment of a vertical stacked bar: a name, an optional numeric value, its
 * display text, and colors.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.ui.graphics.Color

data class VerticalStackedBarElement(
    val name: String,
    val value: Float?,
    val valueStr:String,
    val color: Color,
    val focusedColor: Color,
    val nameColor: Color,
    val isUpper: Boolean = false,
    val isLower: Boolean = false,
)
