package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.MutableState

import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

import java.time.LocalDate

/**
 * 새로 갱신된 (에베이블) 날짜 선택창에서 날짜 변경 시 이 메소드가 실행됨.
 * 새로 "업데이트" 되는 날짜를 파라미터 [changedDate]로 전달받음
 * @param changedDate 새로 업데이트 된 날짜
 */
internal fun DiagnosisDateChange(
  state: DiagnosisTypeState,
  showDiagnosisDateDropDownList: MutableState<Boolean>,
  changedDate: LocalDate,
) {
  // With no selected type, the changed date is not stored anywhere.
  state.selectedType?.let { selectedType ->
    /**
     * 드롭다운 메뉴 선택창이 켜져있는 상태(활성상태)에서는 "선택된 날짜"를 업데이트 하지 않음
     * 드롭 다운 메뉴 선택창이 꺼져있는 상태(비활성상태)에서만 업데이트된 날짜를 "선택된 날짜"에 반영.
     */
    if (!showDiagnosisDateDropDownList.value) {
      state.setDiagnosisDate(selectedType, changedDate)
    }
  }
  // Runs every time, even when the date was skipped because no type is selected or the dropdown is
  // open.
  previousSelectedTypeDataChanged(state)
}
