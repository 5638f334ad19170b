/*
 * Carries one meal record's glucose chart values, read from JSON by a Moshi-generated adapter and
 * passed between Android components as a Parcelable; every property defaults to null, so absent
 * JSON keys stay null.
 */
package com.meldano.shared_feature.lifelog.data.model

import android.os.Parcelable
import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize writes every constructor property, so any added property needs a type it can parcel.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class MealRecordGlucoseChartDto(
    val baseLine: Float? = null,
    val glucoseValueOnStartedAt: OptionalGlucoseValue? = null,
    val maxGlucoseValueBefore2Hour: OptionalGlucoseValue? = null,
    val maxGlucoseValueMeasuredAtBefore2Hour: Date? = null,
    val glucoseValueAfter2Hour: OptionalGlucoseValue? = null,
    val highGlucoseValue: OptionalGlucoseValue? = null,
    val highestGlucoseValue: OptionalGlucoseValue? = null,
    val glucoseValueDtos: List<GlucoseValueDto>? = null,
) : Parcelable
