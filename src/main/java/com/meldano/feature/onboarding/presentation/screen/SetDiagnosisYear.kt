/*
 * Year-wheel callback: withYear keeps the month and day but clamps a leap day, so 2024-02-29 with
 * year 2023 becomes 2023-02-28.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal data class SetDiagnosisYear(
    private val diagnosisTypeState: DiagnosisTypeState
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        diagnosisTypeState.selectedDiagnosisDate = diagnosisTypeState.selectedDiagnosisDate.withYear(year)
    }
}
