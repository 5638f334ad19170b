/*
 * Bundles the value ranges, sizes, colours and flags used to draw points on a line chart.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Only guideline may be null; valueRange is always required.
 */
data class PointConfig(
    val guideline: Range?,
    val valueRange: Range,
    val dotSize: Dp,
    val focusedPointSize: Dp,
    val pointComparisonRule: ComparisonRule,
    val strokeWidth: Dp,
    val defaultColor: Color,
    val pointColor: Color,
    val backgroundColor: Color,
    val hideValue: Boolean,
)
