/*
 * Suspends while animating the feed list to the index and pixel offset held in the two Int
 * references, which are read when the call runs.
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Ref

internal suspend fun scrollFeedToSelectedItem(
    scrollIndex: Ref.IntRef,
    feedScrollState: LazyListState,
    scrollOffset: Ref.IntRef,
) {
    // 유효한 index 일 때만 선택된 아이템 위치로 애니메이션 스크롤
    if (scrollIndex.element >= 0) {
        // A negative index skips scrolling entirely.
        feedScrollState.animateScrollToItem(
            index = scrollIndex.element,
            scrollOffset = scrollOffset.element
        )
    }
}
