/*
 * Shows the diagnosis type summary box and, while showDiagnosisTypesBottomSheet is true, a bottom
 * sheet listing every type in state. Clicking the box toggles that flag and dismissing the sheet
 * clears it. Picking an item goes to the handler that DiagnosisTypeSelectedAction returns, built
 * from state and the six dialog, drop-down and sheet flags.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.meldano.feature.onboarding.presentation.composable.DiagnosisTypeListBottomSheet
import com.meldano.feature.onboarding.presentation.composable.DiagnosisTypePicker
import com.meldano.feature.onboarding.presentation.model.DiagnosisType
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

@Composable
internal fun DiagnosisTypePickerItem(
  state: DiagnosisTypeState,
  showDiagnosisTypesBottomSheet: MutableState<Boolean>,
  showOtherDiabetesCautionDialog: MutableState<Boolean>,
  showGestationalDiabetesCautionDialog: MutableState<Boolean>,
  showDueDateDropDownList: MutableState<Boolean>,
  showDiagnosisDateDropDownList: MutableState<Boolean>,
  showComplicationDropDownList: MutableState<Boolean>,
) {
  Column(modifier = Modifier.padding(horizontal = 16.dp)) {
    // 당뇨 종류 요약 화면
    DiagnosisTypePicker(
      types =
        state.diagnosisTypeList.map {
          // The picker gets only display names, and selectedType and targetGlucoseText are both
          // null when no type is selected yet.
          it.displayName
        },
      selectedType = state.selectedType?.displayName,
      targetGlucoseText = state.selectedType?.targetGlucoseRange,
      onClickExpandableBox = {
        showDiagnosisTypesBottomSheet.value = !showDiagnosisTypesBottomSheet.value
      },
    )

    Spacer(modifier = Modifier.height(12.dp))
  }

  // 당뇨 종류 선택 바텀시트
  if (showDiagnosisTypesBottomSheet.value) {
    // This call sits outside the Column, so the horizontal padding does not apply to the sheet.
    // DiagnosisTypeSelectedAction runs again on each recomposition while the sheet is shown,
    // producing the handler passed as onItemSelected.
    DiagnosisTypeListBottomSheet(
      selectedItem = state.selectedType,
      items = state.diagnosisTypeList,
      onItemSelected = DiagnosisTypeSelectedAction(
        state,
        showOtherDiabetesCautionDialog,
        showGestationalDiabetesCautionDialog,
        showDueDateDropDownList,
        showDiagnosisDateDropDownList,
        showComplicationDropDownList,
        showDiagnosisTypesBottomSheet,
      ),
      onDismissRequest = {
        showDiagnosisTypesBottomSheet.value = false
      },
    )
  }
}
