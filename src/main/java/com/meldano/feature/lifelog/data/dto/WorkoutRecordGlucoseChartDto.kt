/*
 * Carries three optional glucose readings and a required list of them, parsed from JSON by Moshi
 * and passed between Android components as a Parcelable.
 */
package com.meldano.feature.lifelog.data.dto

import android.os.Parcelable
import com.meldano.shared_feature.lifelog.data.model.GlucoseValueDto
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class WorkoutRecordGlucoseChartDto(
    val glucoseValueOnStartedAt: GlucoseValueDto?,
    val glucoseValueOnEndedAt: GlucoseValueDto?,
    val glucoseValueAfterOneHour: GlucoseValueDto?,
    val glucoseValueDtos: List<GlucoseValueDto>
) : Parcelable
