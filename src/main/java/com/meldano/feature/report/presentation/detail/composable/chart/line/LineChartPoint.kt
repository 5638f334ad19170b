/*
 * Holds one line chart point as immutable data: a nullable numeric value, its display and detail
 * texts, and its focus flag, focus color and on-screen offset.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

data class LineChartPoint(
    val value: Float?,
    val valueDisplay: String,
    val valueDetailDisplay: String = "",
    val secondaryDetailDisplay: String? = null,
    val name: String,
    val detailName: String,
    val isColoredName: Boolean = false,
    val focused: Boolean = false,
    val isOffsetCalculated: Boolean = false,
    val offset: Offset = Offset.Zero,
    val focusedColor: Color = Color.Black,
)
