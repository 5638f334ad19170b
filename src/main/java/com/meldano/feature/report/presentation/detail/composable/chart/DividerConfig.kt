/*
 * Holds a divider's color and its width as a plain Float, not Dp.
 */
package com.meldano.feature.report.presentation.detail.composable.chart

import androidx.compose.ui.graphics.Color

data class DividerConfig(
    val color: Color,
    val width: Float
)
