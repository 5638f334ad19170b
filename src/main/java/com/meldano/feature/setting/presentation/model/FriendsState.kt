/*
 * Converts a friends summary response into UI state. Each giver becomes a FollowingFriend in the
 * same order, with its glucose display, a trend only when visible, and a target range; the
 * invitation count passes through.
 */
package com.meldano.feature.setting.presentation.model

import com.meldano.feature.setting.data.dto.FriendsSummaryResponse
import com.meldano.global.data.cgm.model.serverTrendTypeToCgmTrendType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.toGlucoseTargetRange
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose

data class FriendsState(
    val followings: List<FollowingFriend>,
    val invitationCount: Int?,
)

/**
 * Maps each giver to a FollowingFriend. invitationCount is null rather than 0 when the
 * invitation count is zero or below.
 */
fun FriendsSummaryResponse.toState(): FriendsState {
    return FriendsState(
        followings = givers.map { giver ->
            val targetValue = giver.diabetesPresetTarget
            // Uses GlucoseTargetRange.default when the giver has no preset target, so every friend
            // gets a range, even one without a reading.
            val targetRange =
                targetValue?.toGlucoseTargetRange() ?: GlucoseTargetRange.default
            val glucoseInfo = giver.recentGlucose
            FollowingFriend(
                sharingId = giver.id,
                name = giver.friend.username,
                imageUrl = giver.friend.profileUrl,
                glucose = if (glucoseInfo != null) {
                    // The trend comes through only when the converted glucose allows it: a reading
                    // with visibleTrend false gets null even if the server sent a trend.
                    val displayGlucose = glucoseInfo.glucose.toDisplayGlucose()
                    FollowingFriend.Glucose(
                        displayGlucose = displayGlucose,
                        trend = if (displayGlucose.visibleTrend) {
                            glucoseInfo.trend?.serverTrendTypeToCgmTrendType()
                        } else {
                            null
                        },
                        glucoseTargetRange = targetRange
                    )
                } else {
                    // Without a recent reading the friend is still listed, with an Empty display
                    // glucose and no trend.
                    FollowingFriend.Glucose(
                        displayGlucose = DisplayGlucose.Empty(unit = ""),
                        trend = null,
                        glucoseTargetRange = targetRange
                    )
                }
            )
        },
        invitationCount = invitationCount.takeIf { it > 0 }
    )
}
