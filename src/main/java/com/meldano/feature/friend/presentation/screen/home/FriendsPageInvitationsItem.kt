/*
 * Lets a lazy list draw the pending-invitation block as one item; the invitation list and the
 * String-keyed accept and hide callbacks are captured at construction and passed to Invitations
 * unchanged.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.meldano.feature.friend.data.dto.Inviter

/**
 * 친구 초대 목록 아이템을 렌더링하는 컴포넌트입니다.
 */
internal class FriendsPageInvitationsItem(
    private val invitations: List<Inviter>,
    private val onAcceptInvitation: (String) -> Unit,
    private val onHideInvitation: (String) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Invitations(
            invitations = invitations,
            onAcceptInvitation = onAcceptInvitation,
            onHideInvitation = onHideInvitation
        )
    }
}
