/*
 * Carries one complication record for Moshi JSON; all four fields are required and non-null.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiabetesComplicationDto(
    val medicalKeyword: String,
    val diseaseName: String,
    val isExists: Boolean,
    val type: String,
)
