/*
 * Holds the list of inviters read from an invitations JSON response.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationsResponse(
    val inviters: List<Inviter>
)
