package com.meldano.feature.friend.data.dto

import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.data.model.UserInfo
import com.squareup.moshi.JsonClass

/**
 * 메시지 상세 응답
 */
@JsonClass(generateAdapter = true)
data class CheerMessageDetailResponse(
    val sender: UserInfo,
    val message: String,
    val glucose: OptionalGlucoseValue?,
    val createdAt: String,
    val isAbleMutualCheer: Boolean,
    val sharingId: Long?
)
