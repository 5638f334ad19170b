/*
 * Carries a title and a message string, and JSON must supply both.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NutritionAnalysis(
    val message: String,
    val title: String
)
