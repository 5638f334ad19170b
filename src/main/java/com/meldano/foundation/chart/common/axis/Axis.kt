/*
 * Common contract for chart axes: label spacing and value-to-text formatting.
 */
package com.meldano.foundation.chart.common.axis

import androidx.compose.ui.unit.Dp

interface Axis {
    val labelMargin: Dp
    val valueFormatter: ValueFormatter
}
