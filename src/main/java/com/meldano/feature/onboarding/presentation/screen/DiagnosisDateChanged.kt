/*
 * Date-change callback that does not read the picked LocalDate; each call only passes the held
 * diagnosisTypeState to previousSelectedTypeDataChanged.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import java.time.LocalDate

internal data class DiagnosisDateChanged(
    private val diagnosisTypeState: DiagnosisTypeState
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        previousSelectedTypeDataChanged(diagnosisTypeState)
    }
}
