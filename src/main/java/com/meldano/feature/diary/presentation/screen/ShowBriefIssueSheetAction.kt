package com.meldano.feature.diary.presentation.screen

import androidx.compose.runtime.MutableState

// Compose 이벤트 핸들러: 간략 이슈 시트 표시
class ShowBriefIssueSheetAction(
    private val showBriefIssueBottomSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only ever sets true; this handler never dismisses the sheet.
        showBriefIssueBottomSheet.value = true
    }
}
