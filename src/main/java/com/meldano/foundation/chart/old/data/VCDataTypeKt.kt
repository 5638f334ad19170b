/*
 * Chooses which vector icon from the chart state draws a point of each data type.
 */
@file:JvmName("VCDataTypeKt")

package com.meldano.foundation.chart.old.data

import androidx.compose.ui.graphics.vector.VectorPainter
import com.meldano.foundation.chart.old.VCLineChartState

/**
 * WORKOUT and AFTER_MEAL_WALK share one painter, and PROMPT uses its unselected painter.
 * CGM_GLUCOSE and UNKNOWN get null, so callers must handle a missing icon.
 */
fun VCDataType.getPainter(
    state: VCLineChartState
): VectorPainter? = when (this) {
    VCDataType.BGM -> state.lineChartPainters.glucoseVectorPainter
    VCDataType.MEAL -> state.lineChartPainters.mealVectorPainter
    VCDataType.WORKOUT -> state.lineChartPainters.workoutWalkVectorPainter
    VCDataType.AFTER_MEAL_WALK -> state.lineChartPainters.workoutWalkVectorPainter
    VCDataType.MEMO -> state.lineChartPainters.memoVectorPainter
    VCDataType.INSULIN -> state.lineChartPainters.insulinVectorPainter
    VCDataType.MEDICATION -> state.lineChartPainters.medicationVectorPainter
    VCDataType.SLEEP -> state.lineChartPainters.sleepVectorPainter
    VCDataType.WEIGHT -> state.lineChartPainters.weightVectorPainter
    VCDataType.PROMPT -> state.lineChartPainters.promptUnSelectedVectorPainter
    else -> null
}
