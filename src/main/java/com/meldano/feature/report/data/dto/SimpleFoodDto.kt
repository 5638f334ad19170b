/*
 * Food entry with a required name and an optional calorie value.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleFoodDto(
    val foodName: String,
    val kcal: Float?
)
