/*
 * Sets the day of the stored due date through setDayOfMonthSafely and stores the returned date.
 */
package com.meldano.feature.onboarding.presentation.screen

import com.meldano.common_ui.util.setDayOfMonthSafely
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal fun SelectedDueDayChange(
  state: DiagnosisTypeState,
  day: Int,
) {
  state.selectedDueDate = state.selectedDueDate.setDayOfMonthSafely(day)
}
