package com.meldano.feature.diary.presentation.screen

/**
 * 네트워크 등 연결 상태를 체크하는 클래스
 *
 * viewModel.isOnline() 을 반환하는 서스펜드 함수 클래스
 *
 * @property viewModel DiaryViewModel
 */
class CgmReadingOnlineCheck(
    private val viewModel: DiaryViewModel,
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        // Delegates on every call, and this class holds no state of its own.
        return viewModel.isOnline()
    }
}
