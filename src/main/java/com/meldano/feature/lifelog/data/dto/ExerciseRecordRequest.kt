/*
 * Exercise record data converted to and from JSON by a generated Moshi adapter; duration, endedAt,
 * startedAt and code must be present, while memo and the defaulted fields may be absent.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseRecordRequest(
    val duration: Long,
    val endedAt: String,
    val startedAt: String,
    val sourceType: SourceType? = null,
    val code: String,
    val memo: String?,
    val uuid: String? = null,
    val avgHeartRate: Float? = null,
    val burnedCalories: Float? = null,
    val sourcePlatform: String = "ANDROID_SMARTPHONE",
    val deleteImage: Boolean? = null,
)
