/*
 * Result of accepting an invitation: a required sharing id and two optional strings.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationAcceptResponse(
    val sharingId: Long,
    val mutualInvitationCode: String?,
    val friendUuid: String?,
)
