/*
 * Draws the tab's share button as a lazy list item, passing the captured tab and a lambda that
 * calls the click callback held at construction.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.meldano.feature.friend.presentation.model.FriendTab

/**
 * 친구 페이지의 공유 버튼 아이템을 렌더링하는 컴포넌트입니다.
 */
internal class FriendsPageShareItem(
    private val friendTab: FriendTab,
    private val onShareOrRequestClick: () -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        ShareButton(friendTab, { onShareOrRequestClick() })
    }
}
