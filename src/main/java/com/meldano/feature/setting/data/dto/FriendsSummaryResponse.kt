/*
 * Carries a list of Friend givers and an integer invitation count for JSON mapping.
 */
package com.meldano.feature.setting.data.dto

import com.meldano.global.data.model.Friend
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendsSummaryResponse(
    val givers: List<Friend>,
    val invitationCount: Int,
)
