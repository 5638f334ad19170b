package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

/**
 * When the JSON omits sourceType, decoding uses this default; workoutRecords is always required.
 */
@JsonClass(generateAdapter = true)
data class MultipleExercisesRecordRequest(
    val sourceType: SourceType = SourceType.GOOGLE_HEALTH_CONNECT,
    val workoutRecords: List<ExerciseRecordRequest>
)
