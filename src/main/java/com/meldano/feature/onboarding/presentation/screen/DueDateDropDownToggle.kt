/*
 * Replaces the due-date drop-down state with what reverseState() returns for it.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal fun DueDateDropDownToggle(
  state: DiagnosisTypeState,
) {
  state.dueDateDropDownState = state.dueDateDropDownState.reverseState()
}
