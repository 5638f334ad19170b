/*
 * Describes chart dimensions. The width falls back to the screen width and the height to 150 dp
 * when unset, and the four margins are converted once to pixels.
 */
package com.meldano.foundation.chart.common

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.foundation.chart.common.extension.screenWidth
import com.meldano.foundation.chart.common.extension.toPx

data class Size(
    val defaultWidth: Dp? = null,
    val defaultHeight: Dp? = null,
    val leftMargin: Dp = 0.dp,
    val topMargin: Dp = 82.dp,
    val rightMargin: Dp = 41.dp,
    val bottomMargin: Dp = 57.dp,
    val fade: Dp = 16.dp,
) {
    /**
     * The Rect holds the four margins, not a rectangle, so its right and bottom are margin sizes
     * rather than coordinates.
     */
    val margin = Rect(
        leftMargin.toPx(),
        topMargin.toPx(),
        rightMargin.toPx(),
        bottomMargin.toPx(),
    )

    val width: Dp
        get() = defaultWidth ?: screenWidth

    val height: Dp
        get() = defaultHeight ?: 150.dp
}
