/*
 * Pairs row-scoped composable content with a legend shape and a spacing to that shape, which
 * defaults to 4 dp.
 */
package com.meldano.common_ui.composable.chart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class LegendElement(
    val content: @Composable RowScope.() -> Unit,
    val shape: LegendShapeState,
    val spaceToShape: Dp = 4.dp,
)
