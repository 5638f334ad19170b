/*
 * Holds diagnosis content as JSON carries it. The three baby due-date parts may be null, and every
 * other field is required.
 */
package com.meldano.feature.onboarding.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDto(
    val diabetesTypes: List<DiagnosisTypeDto>,
    val babyDueYear: Int?,
    val babyDueMonth: Int?,
    val babyDueDay: Int?,
    val initialDiagnosisYear: Int,
    val initialDiagnosisMonth: Int,
    val diabetesComplications: List<DiabetesComplicationDto>,
)
