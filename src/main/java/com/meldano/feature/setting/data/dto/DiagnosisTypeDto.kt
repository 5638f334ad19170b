/*
 * Carries three required strings (type, keyword and questionnaire) mapped to and from JSON.
 */
package com.meldano.feature.setting.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisTypeDto(
    val type: String,
    val medicalKeyword: String,
    val questionnaire: String,
)
