/*
 * Sets the due date's year. LocalDate.withYear turns February 29 into February 28 in non-leap
 * years.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal fun SelectedDueYearChange(
  state: DiagnosisTypeState,
  year: Int,
) {
  state.selectedDueDate = state.selectedDueDate.withYear(year)
}
