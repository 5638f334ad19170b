package com.meldano.common_ui.composable.chart

import androidx.compose.ui.Modifier

/**
 * Groups the legend entries with their layout direction and modifier.
 */
data class LegendState(
    /**
     * 범례 모디파이어
     */
    val modifier: Modifier,

    /**
     * 범례 목록
     */
    val legends: List<LegendElement>,

    /**
     * 범례 방향
     */
    val direction: LegendDirection,
)
