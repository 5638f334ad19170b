package com.meldano.common_ui.composable.chart

/**
 * 범례 모양 유형
 */
enum class LegendShapeType {

    /**
     * 대쉬 모양
     */
    DASH,

    /**
     * 채워진 렉탕 모양
     */
    RECT,

    /**
     * 테두리 렉탕 모양
     */
    OUTLINED_RECT,

    /**
     * 서클 모양
     */
    CIRCLE,
}
