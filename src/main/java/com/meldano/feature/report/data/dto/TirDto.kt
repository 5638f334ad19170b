/*
 * Holds one time-in-range report read from JSON: period end strings, a standard value, messages
 * and dated range entries.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TirDto(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val standard: Float,
    val detailDescriptions: List<Message>,
    val timeInRange: List<Tir>,
)
