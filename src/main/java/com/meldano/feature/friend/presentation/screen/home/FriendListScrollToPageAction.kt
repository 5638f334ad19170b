package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 지정된 위치의 페이지로 스크롤하는 동작을 캡슐화하는 액션 클래스입니다.
 */
internal class FriendListScrollToPageAction(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) :
    () -> Unit {

    /**
     * 지정된 인덱스의 페이지로 애니메이션 스크롤합니다.
     */
    override fun invoke() {
        // Each call launches a separate coroutine in the given scope and returns immediately,
        // without waiting for the scroll.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
