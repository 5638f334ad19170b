/*
 * Models a friend row as either someone the user follows, who may carry a latest glucose reading,
 * or someone who follows the user; both share an id, name and profile URL.
 */
package com.meldano.feature.friend.presentation.model

import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.OptionalGlucoseValue

sealed interface FriendState{
    val sharingId: Long
    val name: String
    val profileUrl: String

    /**
     * cgm defaults to null, and toFollowing leaves it null when the friend has no recent glucose.
     */
    data class Following(
        override val sharingId: Long,
        override val name: String,
        override val profileUrl: String,
        val cgm: Cgm? = null
    ): FriendState{
        data class Cgm(
            val bloodGlucose: OptionalGlucoseValue,
            val trend: CgmTrendType?,
            val glucoseTargetRange: GlucoseTargetRange,
        )
    }

    data class Follower(
        override val sharingId: Long,
        override val name: String,
        override val profileUrl: String,
    ): FriendState
}
