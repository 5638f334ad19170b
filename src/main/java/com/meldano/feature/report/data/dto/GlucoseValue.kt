/*
 * A glucose reading: required unit text and an optional float value.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlucoseValue(
    val unit: String,
    val value: Float?
)
