/*
 * Holds a diagnosis request for JSON; only diabetesType is required, and the date parts and
 * complications may be null.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisTypeContentRequest(
    val diabetesType: String,
    val initialDiagnosisMonth: Int?,
    val initialDiagnosisYear: Int?,
    val babyDueYear: Int?,
    val babyDueMonth: Int?,
    val babyDueDay: Int?,
    val complications: List<String>?
)
