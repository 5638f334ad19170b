/*
 * Tells which kind of id FriendInfo holds. Moshi matches the constants by name.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FriendIdType {
  PASTA_USER_ID,
  KAKAO_UUID
}
