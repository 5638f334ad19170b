package com.meldano.feature.setting.presentation.model

/**
 * invitationCount is nullable, so an unknown count stays distinct from zero.
 */
data class FriendsState(
    val followings: List<FollowingFriend>,
    val invitationCount: Int?,
)
