package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

/**
 * 응원 메시지 목록 조회 응답
 */
@JsonClass(generateAdapter = true)
data class CheerUpMessagesResponse(
    val messages: List<String>
)
