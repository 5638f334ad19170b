/*
 * Shows the due-date picker as a lazy-list item while showDueDateDropDownList is true, limited to
 * dates from today up to ten months ahead. Its drop-down state and initial date come from
 * diagnosisTypeState's dueDateDropDownState and selectedDueDate. Each picker event is passed
 * through a lambda to a helper that receives that same state, and the date-change helper also
 * receives showDiagnosisDateDropDownList.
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

/**
 * The callbacks act on diagnosisTypeState; a changed due date also moves the diagnosis date while
 * the diagnosis-date list is hidden.
 */
internal data class DueDatePickerItem(
    private val showDueDateDropDownList: MutableState<Boolean>,
    private val diagnosisTypeState: DiagnosisTypeState,
    private val showDiagnosisDateDropDownList: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        if (showDueDateDropDownList.value) {
            val today = LocalDate.now()
            // today is read on every composition that shows the picker, so the limits follow the
            // device date. plusMonths clamps to the end of the month, so 2023-04-30 plus 10 months
            // gives 2024-02-29.
            val maxDate = today.plusMonths(10)

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Unlike the diagnosis picker, this one shows days and limits both ends. Its year
                // range runs from today's year to maxDate's year, so 2024-06-01 gives 2024..2025.
                // These callbacks are lambdas that are built again on each recomposition.
                ExpandableDateScrollPicker(
                    title = stringResource(R.string.due_date),
                    dropDownState = diagnosisTypeState.dueDateDropDownState,
                    initialDate = diagnosisTypeState.selectedDueDate,
                    showDays = true,
                    yearRange = today.year..maxDate.year,
                    minDate = today,
                    onClick = { DueDateDropDownToggle(diagnosisTypeState) },
                    onYearChanged = { SelectedDueYearChange(diagnosisTypeState, it) },
                    onMonthChanged = { SelectedDueMonthChange(diagnosisTypeState, it) },
                    onDayChanged = { SelectedDueDayChange(diagnosisTypeState, it) },
                    maxDate = maxDate,
                    onDateChanged = { DiagnosisDateChange(diagnosisTypeState, showDiagnosisDateDropDownList, it) }
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
