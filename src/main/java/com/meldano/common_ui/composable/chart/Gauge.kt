/*
 * Pairs a gauge value with its base and the color of its bar.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.ui.graphics.Color

data class Gauge(
    val value: Float,
    val base: Float,
    val barColor: Color
)
