/*
 * Converts workout category names to WorkoutSubType and picks each category's icon from
 * LineChartPainters. A string is first resolved by getWorkoutSubType, then getPainter chooses
 * between the filled and border icon by selection state.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.graphics.vector.VectorPainter

// Selected items use the filled icon, the others its border variant
fun WorkoutSubType.getPainter(lineChartPainters: LineChartPainters, isSelected: Boolean): VectorPainter {
    return if (isSelected) {
        when (this) {
            WorkoutSubType.WALKING -> lineChartPainters.workoutWalkVectorPainter
            WorkoutSubType.CARDIO_EXERCISE -> lineChartPainters.workoutAerobicVectorPainter
            WorkoutSubType.STRENGTH_TRAINING -> lineChartPainters.workoutStrengthVectorPainter
            WorkoutSubType.SPORTS -> lineChartPainters.workoutSportsVectorPainter
            WorkoutSubType.ETC -> lineChartPainters.workoutEtcVectorPainter
            // UNKNOWN shares the ETC icon, so every category gets a non-null painter.
            WorkoutSubType.UNKNOWN -> lineChartPainters.workoutEtcVectorPainter
        }
    } else {
        when (this) {
            WorkoutSubType.WALKING -> lineChartPainters.workoutWalkBorderVectorPainter
            WorkoutSubType.CARDIO_EXERCISE -> lineChartPainters.workoutAerobicBorderVectorPainter
            WorkoutSubType.STRENGTH_TRAINING -> lineChartPainters.workoutStrengthBorderVectorPainter
            WorkoutSubType.SPORTS -> lineChartPainters.workoutSportsBorderVectorPainter
            WorkoutSubType.ETC -> lineChartPainters.workoutEtcBorderVectorPainter
            WorkoutSubType.UNKNOWN -> lineChartPainters.workoutEtcBorderVectorPainter
        }
    }
}

/**
 * Matches enum names exactly and case-sensitively. For example, "SPORTS" gives SPORTS while
 * "sports" gives UNKNOWN, so unlike valueOf it never throws.
 */
fun String.getWorkoutSubType(): WorkoutSubType {
    for (value in WorkoutSubType.entries) {
        if (value.name == this) {
            return value
        }
    }
    return WorkoutSubType.UNKNOWN
}
