/*
 * Click callback that sets diagnosisDateDropDownState to its reverseState(), so each click works
 * from the latest stored state.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal data class ToggleDiagnosisDateDropDown(
    private val diagnosisTypeState: DiagnosisTypeState
) : () -> Unit {
    override fun invoke() {
        diagnosisTypeState.diagnosisDateDropDownState =
            diagnosisTypeState.diagnosisDateDropDownState.reverseState()
    }
}
