/*
 * Groups readings and messages with a date and three end markers; only the next and previous
 * markers may be null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GmiDto(
    val currentEndAt: String,
    val nextEndAt: String?,
    val prevEndAt: String?,
    val date: String,
    val detailDescriptions: List<Message>,
    val gmi: List<Gmi>
)
