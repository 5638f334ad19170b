/*
 * Describes one bar by its optional value, corner radius, color and height, plus a composable slot
 * that receives a Modifier and the bar color.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.double_bar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DoubleBarElement(
    val value: Float?,
    val cornerRadius: CornerRadius,
    val color: Color,
    val height: Dp,
    val content: @Composable (Modifier, Color) -> Unit,
)
