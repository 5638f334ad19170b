/*
 * Holds a presentation copy of a complication record from the data layer, built from its DTO by
 * the extension mapper below.
 */
package com.meldano.feature.onboarding.presentation.model

import com.meldano.feature.onboarding.data.dto.DiabetesComplicationDto

data class DiabetesComplication(
    val diseaseName: String,
    val isExists: Boolean,
    val type: String,
)

/**
 * Copies all three fields one-to-one with no renaming, defaulting or validation.
 */
fun DiabetesComplicationDto.toDiabetesComplication(): DiabetesComplication {
    return DiabetesComplication(
        diseaseName = diseaseName,
        isExists = isExists,
        type = type,
    )
}
