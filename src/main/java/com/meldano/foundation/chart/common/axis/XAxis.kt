/*
 * Immutable horizontal axis settings; the label margin defaults to 6dp, and a formatter must be
 * supplied.
 */
package com.meldano.foundation.chart.common.axis

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class XAxis(
    override val labelMargin: Dp = 6.dp,
    override val valueFormatter: ValueFormatter
) : Axis
