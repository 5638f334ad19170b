/*
 * Holds one message with its creation and send times; readAt may be null, and every other field is
 * required.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class MessagesResponse(
    val id: Long,
    val title: String,
    val content: String,
    val createdAt: Date,
    val sendAt: Date,
    val readAt: Date?,
    val staffName: String,
    val unread: Boolean
)
