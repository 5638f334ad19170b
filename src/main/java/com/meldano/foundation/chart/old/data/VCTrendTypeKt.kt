/*
 * Maps each trend direction to its arrow painter from the chart state.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.graphics.vector.VectorPainter

import com.meldano.foundation.chart.old.VCLineChartState

/**
 * trend type에 따른 화살표 painter (UNKNOWN이면 null)
 */
internal fun VCTrendType.getPainter(state: VCLineChartState): VectorPainter? {
    // The when is exhaustive over the enum, so a new VCTrendType constant will not compile until
    // it gets a branch here; UNKNOWN returns null, so callers must handle a missing arrow.
    return when (this) {
        VCTrendType.RAPIDLY_DOWN -> state.lineChartPainters.rapidlyDownVectorPainter
        VCTrendType.DOWN -> state.lineChartPainters.downVectorPainter
        VCTrendType.SLOWLY_DOWN -> state.lineChartPainters.slowlyDownVectorPainter
        VCTrendType.NORMAL -> state.lineChartPainters.normalVectorPainter
        VCTrendType.SLOWLY_UP -> state.lineChartPainters.slowlyUpVectorPainter
        VCTrendType.UP -> state.lineChartPainters.upVectorPainter
        VCTrendType.RAPIDLY_UP -> state.lineChartPainters.rapidlyUpVectorPainter
        VCTrendType.UNKNOWN -> null
    }
}
