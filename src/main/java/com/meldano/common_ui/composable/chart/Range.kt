package com.meldano.common_ui.composable.chart

/**
 * 차트에 표시할 범위
 */
data class Range(
    /**
     * 범위의 최솟값
     */
    val min: Float?,
    /**
     * 범위의 최댓값
     */
    val max: Float?,
)
