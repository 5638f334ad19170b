/*
 * Request carrying several exercise records. sourceType defaults to GOOGLE_HEALTH_CONNECT when it
 * is not supplied.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipleExercisesRecordRequest(
    val sourceType: SourceType = SourceType.GOOGLE_HEALTH_CONNECT,
    val workoutRecords: List<ExerciseRecordRequest>,
)
