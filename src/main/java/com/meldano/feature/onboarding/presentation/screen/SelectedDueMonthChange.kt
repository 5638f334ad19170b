/*
 * Sets the due date's month. LocalDate.withMonth clamps the day, so March 31 becomes April 30.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal fun SelectedDueMonthChange(
  state: DiagnosisTypeState,
  month: Int,
) {
  state.selectedDueDate = state.selectedDueDate.withMonth(month)
}
