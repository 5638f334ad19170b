/*
 * Presentation model for a diagnosis option, built from the data-layer DTO by the extension
 * mapper. Two fields stay nullable.
 */
package com.meldano.feature.onboarding.presentation.model

import com.meldano.feature.onboarding.data.dto.DiagnosisTypeDto

data class DiagnosisType(
    val displayName: String,
    val isRecentlySelected: Boolean,
    val type: String,
    val byHospital: String?,
    val targetGlucoseRange: String?,
    val shouldExposeDueDatePicker: Boolean,
)

/**
 * Renames while copying: questionnaire becomes displayName, isExists becomes isRecentlySelected,
 * diabetesRange becomes targetGlucoseRange, isExposeBabyDue becomes shouldExposeDueDatePicker.
 */
fun DiagnosisTypeDto.toDiagnosisType(): DiagnosisType {
    return DiagnosisType(
        displayName = questionnaire,
        isRecentlySelected = isExists,
        type = type,
        byHospital = byHospital,
        targetGlucoseRange = diabetesRange,
        shouldExposeDueDatePicker = isExposeBabyDue,
    )
}
