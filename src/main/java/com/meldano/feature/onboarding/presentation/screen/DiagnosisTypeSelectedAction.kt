/*
 * Handles the user picking a diagnosis type. It sets the two caution-dialog flags, resets
 * previously entered data, records the new type and chooses the first form step. All state it
 * touches is shared with its owner through DiagnosisTypeState and the MutableState flags passed
 * in. It closes the type bottom sheet last.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.MutableState
import com.meldano.feature.onboarding.presentation.model.DiagnosisStep
import com.meldano.feature.onboarding.presentation.model.DiagnosisType
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

internal class DiagnosisTypeSelectedAction(
    private val diagnosisTypeState: DiagnosisTypeState,
    private val showOtherDiabetesCautionDialog: MutableState<Boolean>,
    private val showGestationalDiabetesCautionDialog: MutableState<Boolean>,
    private val showDueDateDropDownList: MutableState<Boolean>,
    private val showDiagnosisDateDropDownList: MutableState<Boolean>,
    private val showComplicationDropDownList: MutableState<Boolean>,
    private val showDiagnosisTypesBottomSheet: MutableState<Boolean>,
) : (DiagnosisType) -> Unit {
    override fun invoke(selectedItem: DiagnosisType) {
        // Each caution flag is assigned true or false, so picking a type outside the alert lists
        // also clears a dialog flag left set by an earlier pick.
        showOtherDiabetesCautionDialog.value =
            selectedItem.type in diagnosisTypeState.shouldShowAlertTypes

        showGestationalDiabetesCautionDialog.value =
            selectedItem.type in diagnosisTypeState.shouldShowAlertGestationalTypes

        // The three lambdas let initAllSelectedData toggle the dropdown visibility flags without
        // holding the MutableState objects; it runs before selectedType is replaced.
        diagnosisTypeState.initAllSelectedData(
            { showDueDateDropDownList.value = it },
            { showDiagnosisDateDropDownList.value = it },
            { showComplicationDropDownList.value = it },
            selectedItem
        )

        diagnosisTypeState.selectedType = selectedItem
        // The due-date check comes first, so a type exposing that picker starts at DUE_DATE even
        // if it is also in needsNoMoreInfoTypes.
        diagnosisTypeState.diagnosisStep = when {
            selectedItem.shouldExposeDueDatePicker -> DiagnosisStep.DUE_DATE
            selectedItem.type in diagnosisTypeState.needsNoMoreInfoTypes -> DiagnosisStep.COMPLETE
            else -> DiagnosisStep.DIAGNOSIS_DATE
        }
        showDiagnosisTypesBottomSheet.value = false
    }
}
