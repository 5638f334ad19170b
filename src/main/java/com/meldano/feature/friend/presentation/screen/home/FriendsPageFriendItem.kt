/*
 * Draws one row of a paged friend list: it reads the item at the index, picks a modifier from its
 * position and the total count, and chooses the row composable by FriendState subtype, forwarding
 * the constructor callbacks unchanged.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.meldano.feature.friend.presentation.model.FriendState

/**
 * 친구 목록의 개별 친구 아이템을 렌더링하는 컴포넌트입니다.
 * 친구 상태에 따라 팔로잉/팔로워 친구 컴포넌트를 표시합니다.
 */
internal class FriendsPageFriendItem(
    private val friends: LazyPagingItems<out FriendState>,
    private val onCheerUp: (Long) -> Unit,
    private val navigateToDiary: (Long) -> Unit,
    private val onModifyConfig: (Long) -> Unit,
    private val onDisconnect: (Long) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Returns null while that page is not loaded, and the read also tells paging that this
        // index was reached.
        val friendState = friends[index]

        val itemModifier = friendModifier(index, friends.itemCount)

        // Null placeholders and other subtypes hit the empty else branch and draw nothing.
        when (friendState) {
            is FriendState.Following -> {
                FollowingFriend(
                    modifier = itemModifier,
                    friend = friendState,
                    onCheerUp = onCheerUp,
                    navigateToDiary = navigateToDiary
                )
            }

            is FriendState.Follower -> {
                FollowerFriend(
                    modifier = itemModifier,
                    friend = friendState,
                    onModifyConfig = onModifyConfig,
                    onDisconnect = onDisconnect
                )
            }

            else -> {

            }
        }
    }
}
