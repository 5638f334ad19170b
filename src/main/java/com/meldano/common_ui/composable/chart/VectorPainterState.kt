package com.meldano.common_ui.composable.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.VectorPainter

/**
 * Bundles one vector painter with its horizontal padding, vertical placement and background
 * colour.
 */
data class VectorPainterState(
    /**
     * 렌더링할 벡터페인터
     */
    val vectorPainter: VectorPainter,

    /**
     * 벡터 페인터의 가로 방향 여백
     */
    val vectorPainterHorizontalPadding: Float,

    /**
     * 벡터페인터의 위치 정보
     */
    val vectorPainterPosition: VectorPainterPosition,

    /** 벡터 페인터 배경 */
    val vectorPainterBackgroundColor: Color,
)
