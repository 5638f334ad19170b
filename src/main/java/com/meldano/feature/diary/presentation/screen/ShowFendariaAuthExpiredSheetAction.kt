package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState

// Compose 이벤트 핸들러: Fendaria 인증 만료 시트 표시
class ShowFendariaAuthExpiredSheetAction(
    private val showFendariaAuthExpiredBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only ever sets true; this handler never dismisses the sheet.
        showFendariaAuthExpiredBottomSheet.value = true
    }
}
