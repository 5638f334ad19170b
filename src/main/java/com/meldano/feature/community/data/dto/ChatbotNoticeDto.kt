/*
 * Holds one chatbot notice message; Moshi generates its JSON adapter.
 */
package com.meldano.feature.community.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatbotNoticeDto(
    val message: String,
)
