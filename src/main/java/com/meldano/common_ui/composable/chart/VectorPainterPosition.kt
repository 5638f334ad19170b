package com.meldano.common_ui.composable.chart

/**
 * Vertical placement of a vector painter; Bottom and Top carry the gap on the opposite side.
 */
sealed class VectorPainterPosition {

    /**
     * 하단 위치, 위쪽 여백을 가짐
     */
    data class Bottom(val topSpace: Float) : VectorPainterPosition()

    /**
     * 중앙 위치
     */
    data object Center : VectorPainterPosition()

    /**
     * 상단 위치, 아래쪽 여백을 가짐
     */
    data class Top(val bottomSpace: Float) : VectorPainterPosition()
}
