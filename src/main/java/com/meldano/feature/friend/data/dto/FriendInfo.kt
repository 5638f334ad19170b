/*
 * Pairs an id string with the FriendIdType that says how to read it.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendInfo(
  val idType: FriendIdType,
  val id: String
)
