/*
 * Friend diary payload; only preset is nullable. Moshi reads and writes it through
 * FriendDiaryResponseJsonAdapter rather than by reflection.
 */
package com.meldano.feature.friend.data.dto

import com.meldano.global.data.cgm.model.dto.DiaryCgmDto
import com.meldano.global.data.model.Pghd
import com.meldano.global.data.model.TargetValue
import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendDiaryResponse(
  val sharingId: Long,
  val giver: UserInfo,
  val cgm: DiaryCgmDto,
  val pghd: Pghd,
  val hasActiveDevice: Boolean,
  val preset: TargetValue?
)
