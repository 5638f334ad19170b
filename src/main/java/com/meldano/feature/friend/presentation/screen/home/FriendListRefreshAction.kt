package com.meldano.feature.friend.presentation.screen.home

import com.meldano.feature.friend.presentation.model.FriendsState

/**
 * 친구 목록 새로고침 동작을 캡슐화하는 액션 클래스입니다.
 */
internal class FriendListRefreshAction(private val friendsState: FriendsState) : () -> Unit {
    /**
     * 친구 목록을 새로고침합니다.
     */
    override fun invoke() {
        // Every call refreshes both paging lists, followers first and then followings.
        friendsState.followerFriends.refresh()
        friendsState.followingFriends.refresh()
    }
}
