/*
 * Holds what an exercise detail screen shows for one record: calories burned, duration split into
 * hours and minutes, start time, type and subtype, memo, glucose info and message, an optional
 * glucose chart and a recorded URL.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.ExerciseGlucoseInfo
import com.meldano.feature.lifelog.data.dto.GlucoseMessage
import com.meldano.foundation.chart.old.data.VCData
import com.meldano.shared_feature.lifelog.data.model.WorkoutSubType

data class ExerciseDetailUiState(
    val burnedCalories: Int?,
    val hour: Int,
    val minute: Int,
    val startedAt: String,
    val typeName: String,
    val subType: WorkoutSubType,
    val memo: String?,
    val glucoseMapSimpleDto: ExerciseGlucoseInfo?,
    val glucoseMessage: GlucoseMessage?,
    val workoutRecordGlucoseChart: GlucoseChartData?,
    val recordedUrl: String?,
) {
    /**
     * Groups the start, end and after-one-hour points with the full list of points plotted on the
     * chart.
     */
    data class GlucoseChartData(
        val startData: VCData,
        val endData: VCData,
        val afterOneHourData: VCData,
        val chartDataList: List<VCData>,
    )
}
