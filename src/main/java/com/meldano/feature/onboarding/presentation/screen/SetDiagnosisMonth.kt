/*
 * Month-wheel callback: withMonth keeps the year and clamps the day, so 2023-03-31 with month 2
 * becomes 2023-02-28; a month outside 1..12 throws.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal data class SetDiagnosisMonth( private val diagnosisTypeState: DiagnosisTypeState ) :
    (Int) -> Unit {
    override fun invoke(month: Int) {
        diagnosisTypeState.selectedDiagnosisDate = diagnosisTypeState.selectedDiagnosisDate.withMonth(month)
    }
}
