package com.meldano.feature.friend.presentation.screen.home

import com.meldano.feature.friend.presentation.model.FriendState

/**
 * 친구 상태에서 공유 ID를 선택하는 셀렉터 객체입니다.
 */
internal object FriendsPageSharingIdSelector : (FriendState) -> Any {
    /**
     * 친구 상태에서 공유 ID를 반환합니다.
     */
    override fun invoke(friendState: FriendState): Any = friendState.sharingId
}
