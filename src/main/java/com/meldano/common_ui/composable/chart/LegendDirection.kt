/*
 * Picks the legend layout: horizontal with a row arrangement (by default 16 dp gaps from the
 * start), or vertical with a space that defaults to 8 dp.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class LegendDirection {
    data class Horizontal(
        val arrangement: Arrangement.Horizontal = Arrangement.spacedBy(16.dp, Alignment.Start),
    ) : LegendDirection()

    data class Vertical(
        val space: Dp = 8.dp,
    ) : LegendDirection()
}
