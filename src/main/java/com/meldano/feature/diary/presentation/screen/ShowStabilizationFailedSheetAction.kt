package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState

// Compose 이벤트 핸들러: 안정화 실패 시트 표시
class ShowStabilizationFailedSheetAction(
    private val showStabilizationFailedBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only ever sets true; this handler never dismisses the sheet.
        showStabilizationFailedBottomSheet.value = true
    }
}
