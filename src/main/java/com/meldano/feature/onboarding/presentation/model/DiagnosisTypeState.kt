/*
 * Holds the UI state of the diagnosis-type onboarding step: the chosen type, a multi-select of
 * complications, due and diagnosis dates, and drop-down and button flags. Most fields are Compose
 * snapshot state, so the screen recomposes when they change, but the two date fields are plain
 * vars. The date defaults all come from one `now` taken at construction. `setDiagnosisDate` lines
 * the diagnosis date up with the chosen type, and `selectComplications` keeps NONE exclusive of
 * every other complication.
 */
package com.meldano.feature.onboarding.presentation.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.meldano.common_ui.composable.AnimatedDropDownState
import java.time.LocalDate

class DiagnosisTypeState(
    val diagnosisTypeList: List<DiagnosisType>,
    val previousSelectedType: DiagnosisType?,
    val complications: List<DiabetesComplication>,
    val shouldShowAlertTypes: List<String>,
    val shouldShowAlertGestationalTypes: List<String>,
    val needsNoMoreInfoTypes: List<String>,
) {
    /**
     * `now` is read once, so the defaults and the comparison in `setDiagnosisDate` use the same
     * day even if this state lives past midnight.
     */
    private val now = LocalDate.now()

    val initialDueDate = now.plusMonths(DEFAULT_DUE_DATE_OFFSET)
    /**
     * This is a plain field rather than snapshot state, so assigning it alone does not trigger
     * recomposition.
     */
    var selectedDueDate: LocalDate = initialDueDate

    private val initialDiagnosisDate = now.minusYears(DEFAULT_DIAGNOSIS_DATE_OFFSET)
    var selectedDiagnosisDate: LocalDate = initialDiagnosisDate

    var selectedType by mutableStateOf<DiagnosisType?>(null)
    var selectedComplications: MutableList<DiabetesComplication> = mutableStateListOf()

    var selectedTypeIsDifferentWithHospital by mutableStateOf(false)
    var minDate by mutableStateOf(LocalDate.now())

    var isButtonEnabled by mutableStateOf(false)
    var isButtonLoading by mutableStateOf(false)
    var diagnosisStep by mutableStateOf(DiagnosisStep.INIT)
    var dueDateDropDownState by mutableStateOf(AnimatedDropDownState.COLLAPSE)
    var diagnosisDateDropDownState by mutableStateOf(AnimatedDropDownState.COLLAPSE)
    var complicationDropDownState by mutableStateOf(AnimatedDropDownState.COLLAPSE)

    fun selectComplications(complication: DiabetesComplication) {
        when {
            // "NONE" excludes every other complication
            complication.type == NONE_TYPE -> {
                // This branch runs before the contains check, so choosing NONE while it is already
                // selected keeps it instead of toggling it off.
                selectedComplications.clear()
                selectedComplications.add(complication)
            }
            selectedComplications.contains(complication) -> {
                selectedComplications.remove(complication)
            }
            else -> {
                // Picking a real complication drops a NONE that was chosen before.
                if (selectedComplications.any { it.type == NONE_TYPE }) {
                    selectedComplications.clear()
                }
                selectedComplications.add(complication)
            }
        }
        // Keep the selection in the order of the complications list
        if (selectedComplications.size > 1) {
            // A type missing from `complications` gets index -1 and sorts to the front.
            selectedComplications.sortWith { a, b ->
                complications.indexOfFirst { it.type == a.type }.compareTo(
                    complications.indexOfFirst { it.type == b.type }
                )
            }
        }
    }

    fun setDiagnosisDate(
        type: DiagnosisType,
        dueDate: LocalDate = selectedDueDate
    ) {
        if (type.shouldExposeDueDatePicker) {
            // This is fourteen weeks before the due date. With the default due date ten months
            // ahead, it still lies about seven months in the future, so the first branch picks the
            // current year and month.
            val baseDate = dueDate.minusWeeks(DEFAULT_GESTATIONAL_TYPE_DIAGNOSIS_DATE_OFFSET)
            val newDiagnosisDate = if (baseDate.isAfter(now)) {
                selectedDiagnosisDate.withYear(now.year)
                    .withMonth(now.monthValue)
            } else {
                selectedDiagnosisDate.withYear(baseDate.year)
                    .withMonth(baseDate.monthValue)
            }
            selectedDiagnosisDate = newDiagnosisDate
        } else {
            // Any other type resets year and month to the default five years back and keeps the
            // day, which `withMonth` clamps if the month is shorter.
            selectedDiagnosisDate = selectedDiagnosisDate.withYear(initialDiagnosisDate.year)
                .withMonth(initialDiagnosisDate.monthValue)
        }
    }

    companion object {
        const val MAX_DUE_DATE_SCROLL_OFFSET = 1L
        private const val DEFAULT_DUE_DATE_OFFSET = 10L
        private const val DEFAULT_DIAGNOSIS_DATE_OFFSET = 5L
        private const val DEFAULT_GESTATIONAL_TYPE_DIAGNOSIS_DATE_OFFSET = 14L
        private const val NONE_TYPE = "NONE"
    }
}
