/*
 * Maps trend code strings to TrendType, then TrendType to its icon from the supplied
 * LineChartPainters. A server-style code goes through getTrendType first and getPainter second.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.graphics.vector.VectorPainter

// TrendType 에 따른 아이콘 가져오기
fun TrendType.getPainter(lineChartPainters: LineChartPainters): VectorPainter? {
    return when (this) {
        TrendType.RAPIDLY_DOWN -> lineChartPainters.rapidlyDownVectorPainter
        TrendType.DOWN -> lineChartPainters.downVectorPainter
        TrendType.SLOWLY_DOWN -> lineChartPainters.slowlyDownVectorPainter
        TrendType.NORMAL -> lineChartPainters.normalVectorPainter
        TrendType.SLOWLY_UP -> lineChartPainters.slowlyUpVectorPainter
        TrendType.UP -> lineChartPainters.upVectorPainter
        TrendType.RAPIDLY_UP -> lineChartPainters.rapidlyUpVectorPainter
        // UNKNOWN has no icon, so callers must handle a null painter.
        TrendType.UNKNOWN -> null
    }
}

/**
 * M3 to M1 are falling, 0 is neutral and 1 to 3 are rising; TREND_TYPE_NONE and any other string,
 * including a different case, map to UNKNOWN.
 */
fun String.getTrendType(): TrendType{
    return when (this) {
        "TREND_TYPE_M3" -> TrendType.RAPIDLY_DOWN
        "TREND_TYPE_M2" -> TrendType.DOWN
        "TREND_TYPE_M1" -> TrendType.SLOWLY_DOWN
        "TREND_TYPE_0" -> TrendType.NORMAL
        "TREND_TYPE_1" -> TrendType.SLOWLY_UP
        "TREND_TYPE_2" -> TrendType.UP
        "TREND_TYPE_3" -> TrendType.RAPIDLY_UP
        "TREND_TYPE_NONE" -> TrendType.UNKNOWN
        else -> TrendType.UNKNOWN
    }
}
