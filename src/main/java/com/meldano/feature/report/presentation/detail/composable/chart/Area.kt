/*
 * Pairs a min and max value bound with the color given to that range.
 */
package com.meldano.feature.report.presentation.detail.composable.chart

import androidx.compose.ui.graphics.Color

data class Area(
    val min: Float,
    val max: Float,
    val color: Color
)
