/*
 * Converts a data-layer Friend into the UI friend models, copying its id, username and profile
 * URL, and for followings attaching the latest glucose reading when one exists.
 */
package com.meldano.feature.friend.presentation.model

import com.meldano.global.data.cgm.model.serverTrendTypeToCgmTrendType
import com.meldano.global.data.model.Friend
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.toGlucoseTargetRange

fun Friend.toFollower(): FriendState.Follower {
    return FriendState.Follower(
        sharingId = id,
        name = friend.username,
        profileUrl = friend.profileUrl,
    )
}

fun Friend.toFollowing(): FriendState.Following {
    return FriendState.Following(
        sharingId = id,
        name = friend.username,
        profileUrl = friend.profileUrl,
        cgm = recentGlucose?.let {
            FriendState.Following.Cgm(
                bloodGlucose = it.glucose,
                trend = it.trend?.serverTrendTypeToCgmTrendType(),
                glucoseTargetRange = diabetesPresetTarget?.toGlucoseTargetRange() ?: GlucoseTargetRange.default
            )
        }
    )
}
