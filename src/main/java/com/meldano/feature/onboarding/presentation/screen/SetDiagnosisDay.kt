/*
 * Day-wheel callback that sets selectedDiagnosisDate to the result of setDayOfMonthSafely(day) on
 * the current date. Because LocalDate is immutable, the stored value is replaced.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.common_ui.util.setDayOfMonthSafely
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal data class SetDiagnosisDay(
    private val diagnosisTypeState: DiagnosisTypeState
) :
    (Int) -> Unit {
    override fun invoke(day: Int) {
        diagnosisTypeState.selectedDiagnosisDate =
            diagnosisTypeState.selectedDiagnosisDate.setDayOfMonthSafely(day)
    }
}
