/*
 * Holds an optional nudge message and an optional glucose value, read from JSON through a Moshi
 * adapter.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeforeExerciseNudging(
    val message: String?,
    val glucoseValue: OptionalGlucoseValue?
)
