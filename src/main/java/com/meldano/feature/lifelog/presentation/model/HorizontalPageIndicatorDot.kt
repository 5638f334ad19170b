package com.meldano.feature.lifelog.presentation.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dot of the windowed page indicator. Positions 3..5 of the window hold the pages around the
 * current one at full size; the dots shrink towards the window's edges and positions outside
 * 1..7 are not drawn.
 */
enum class HorizontalPageIndicatorDot(val dotSize: Dp, val containerSize: Dp) {
    LARGE(8.dp, 8.dp),
    MEDIUM(6.dp, 6.dp),
    SMALL(4.dp, 4.dp);

    companion object {
        fun getDotBy(pageCount: Int, position: Int): HorizontalPageIndicatorDot? = when {
            pageCount <= 3 || position in 3..5 -> LARGE
            position == 2 || position == 6 -> MEDIUM
            position == 1 || position == 7 -> SMALL
            else -> null
        }
    }
}
