/*
 * Holds one place's type, id and title with its list of messages.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesDto(
    val placeType: String,
    val placeId: Long,
    val placeTitle: String,
    val messages: List<MessagesResponse>
)
