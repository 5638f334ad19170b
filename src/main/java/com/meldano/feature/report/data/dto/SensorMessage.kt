/*
 * Message payload for Moshi with an optional image URL and a required title and content.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SensorMessage(
    val imageUrl: String?,
    val title: String,
    val content: String
)
