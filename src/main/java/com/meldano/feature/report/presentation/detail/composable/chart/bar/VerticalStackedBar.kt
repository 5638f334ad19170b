/*
 * Describes one stacked bar by its elements, labels and label color, plus a mutable focused flag.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.bar

import androidx.compose.ui.graphics.Color

data class VerticalStackedBar(
    val elements: List<VerticalStackedBarElement>,
    val name: String,
    val detailName: String,
    val nameColor: Color,
    var focused: Boolean = false,
)
