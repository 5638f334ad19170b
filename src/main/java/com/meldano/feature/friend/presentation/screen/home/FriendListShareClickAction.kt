package com.meldano.feature.friend.presentation.screen.home

/**
 * 공유 버튼 클릭 동작을 캡슐화하는 액션 클래스입니다.
 */
internal class FriendListShareClickAction(private val onShareClick: () -> Unit) :
    () -> Unit {

    /**
     * 공유 버튼 클릭 시 실행할 콜백을 호출합니다.
     */
    override fun invoke() {
        // Forwards the click as is and adds no logic.
        onShareClick()
    }
}
