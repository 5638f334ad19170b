/*
 * Pairs an invitation code with the inviting user's profile info.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Inviter(
    val invitationCode: String,
    val friend: UserInfo
)
