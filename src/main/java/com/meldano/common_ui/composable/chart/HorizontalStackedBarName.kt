/*
 * Labels a stacked-bar segment with text, its color and an alignment.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.ui.graphics.Color

data class HorizontalStackedBarName(
    val text: String,
    val textColor: Color,
    val alignment: HorizontalStackedBarNameAlignment,
)
