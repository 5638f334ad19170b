/*
 * Carries one required string, invitationCode, which is read and written by its own Moshi adapter.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateInvitationResponse(
  val invitationCode: String,
)
