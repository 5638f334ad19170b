package com.meldano.feature.diary.presentation.screen

// Compose 이벤트 핸들러: BGM 기록 화면으로 이동
class NavigateToRecordBgmAction(
    private val navigateToRecordBgm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Forwards with no arguments; any destination data lives in the callback.
        navigateToRecordBgm()
    }
}
