/*
 * Six plain constants naming the onboarding diagnosis stages; no data attached.
 */
package com.meldano.feature.onboarding.presentation.model

enum class DiagnosisStep {
    INIT,
    DUE_DATE,
    DIAGNOSIS_DATE,
    COMPLICATION,
    COMPLETE_BY_PREVIOUS_DIAGNOSIS,
    COMPLETE,
}
