/*
 * Carries one diagnosis type's fields as read from JSON. Only byHospital may be null, and every
 * other field is required.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisTypeDto(
    val medicalKeyword: String,
    val questionnaire: String,
    val isExists: Boolean,
    val type: String,
    val byHospital: String?,
    val diabetesRange: String,
    val isExposeBabyDue: Boolean
)
