/*
 * Response body carrying the invitee's UserInfo.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptedInvitationResponse(
    val invitee: UserInfo
)
