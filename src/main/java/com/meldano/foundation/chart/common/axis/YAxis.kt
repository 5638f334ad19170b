/*
 * Vertical axis settings: full range min to max, shown range visibleMin to visibleMax, an integer
 * valuesStep, and a 4dp default label margin.
 */
package com.meldano.foundation.chart.common.axis

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class YAxis(
    val min: Float,
    val max: Float,
    val visibleMin: Float,
    val visibleMax: Float,
    val valuesStep: Int,
    override val labelMargin: Dp = 4.dp,
    override val valueFormatter: ValueFormatter
) : Axis
