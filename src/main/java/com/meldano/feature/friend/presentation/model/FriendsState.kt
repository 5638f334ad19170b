/*
 * Holds both paged friend lists for the screen, plus an optional error message for each list.
 */
package com.meldano.feature.friend.presentation.model

import androidx.paging.compose.LazyPagingItems

data class FriendsState(
    val followingFriends: LazyPagingItems<FriendState.Following>,
    val followerFriends: LazyPagingItems<FriendState.Follower>,
    val followingsErrorMessage: String? = null,
    val followersErrorMessage: String? = null,
)
