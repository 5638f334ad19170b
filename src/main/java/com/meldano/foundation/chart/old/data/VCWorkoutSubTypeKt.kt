/*
 * Maps a workout subtype name to its icon painter from the chart state.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.graphics.vector.VectorPainter

import com.meldano.foundation.chart.old.VCLineChartState

internal fun String.getPainter(state: VCLineChartState): VectorPainter {
    // Matches on the VCWorkoutSubType constant names as strings; ETC, UNKNOWN and any other text
    // share the etc painter, so the result is never null.
    return when (this) {
        "WALKING" -> state.lineChartPainters.workoutWalkVectorPainter
        "CARDIO_EXERCISE" -> state.lineChartPainters.workoutAerobicVectorPainter
        "STRENGTH_TRAINING" -> state.lineChartPainters.workoutStrengthVectorPainter
        "SPORTS" -> state.lineChartPainters.workoutSportsVectorPainter
        "ETC" -> state.lineChartPainters.workoutEtcVectorPainter
        "UNKNOWN" -> state.lineChartPainters.workoutEtcVectorPainter
        // 운동을 파악하지 못한 경우
        else -> state.lineChartPainters.workoutEtcVectorPainter
    }
}
