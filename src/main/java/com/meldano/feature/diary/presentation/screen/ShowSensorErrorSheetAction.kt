package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState

// Compose 이벤트 핸들러: 센서 오류 시트 표시
class ShowSensorErrorSheetAction(
    private val showSensorErrorBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only ever sets true; this handler never dismisses the sheet.
        showSensorErrorBottomSheet.value = true
    }
}
