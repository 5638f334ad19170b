/*
 * Shows the diagnosis-date picker as a lazy-list item, but only while
 * showDiagnosisDateDropDownList is true. ExpandableDateScrollPicker reads its state from
 * diagnosisTypeState. Each picker event goes to a small callback object that holds that same
 * state: one toggles the drop-down, others set the year, month or day of selectedDiagnosisDate,
 * and one reports a finished date change. These objects write back into diagnosisTypeState, and
 * the picker then reads the updated values.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.scrollpicker.ExpandableDateScrollPicker
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import java.time.LocalDate

internal data class DiagnosisDatePickerItem(
    private val showDiagnosisDateDropDownList: MutableState<Boolean>,
    private val diagnosisTypeState: DiagnosisTypeState
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading the MutableState here ties this composition to the flag, so flipping it adds or
        // removes the picker and its spacer together.
        if (showDiagnosisDateDropDownList.value) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The picker shows month and year only. Years run from minDate's year to the
                // current year, so a minDate of 2015-03-01 in 2024 gives 2015..2024. The callbacks
                // are data classes, so callbacks built from the same state object compare equal.
                ExpandableDateScrollPicker(
                    title = stringResource(R.string.initial_diagnosis_period),
                    dropDownState = diagnosisTypeState.diagnosisDateDropDownState,
                    initialDate = diagnosisTypeState.selectedDiagnosisDate,
                    showDays = false,
                    yearRange = diagnosisTypeState.minDate.year..LocalDate.now().year,
                    minDate = diagnosisTypeState.minDate,
                    onClick = ToggleDiagnosisDateDropDown(diagnosisTypeState),
                    onYearChanged = SetDiagnosisYear(diagnosisTypeState),
                    onMonthChanged = SetDiagnosisMonth(diagnosisTypeState),
                    onDayChanged = SetDiagnosisDay(diagnosisTypeState),
                    onDateChanged = DiagnosisDateChanged(
                        diagnosisTypeState
                    ),
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
