/*
 * Holds one exercise record parsed from JSON, with optional glucose, chart, image and preset
 * details, and can be passed between Android components as a Parcelable.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.global.data.model.TargetValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter fails on JSON where a non-null property such as duration or endedAt is
 * missing or null, while nullable properties become null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ExerciseRecordResponse(
    val burnedCalories: Int?,
    val collectionMethod: String,
    val distance: Int?,
    val steps: Int?,
    val duration: Long,
    val endedAt: String,
    val id: Long,
    val recordType: String,
    val sourcePlatform: String,
    val sourceTypeMessage: String?,
    val startedAt: String,
    val type: String,
    val subType: String,
    val typeName: String,
    val memo: String?,
    val uuid: String?,
    val avgHeartRate: String?,
    val glucoseMapSimpleDto: ExerciseGlucoseInfo?,
    val glucoseMessage: GlucoseMessage?,
    val workoutRecordGlucoseChart: WorkoutRecordGlucoseChartDto?,
    val image: Image?,
    val preset: TargetValue?,
) : Parcelable
