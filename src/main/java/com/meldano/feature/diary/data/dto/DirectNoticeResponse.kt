/*
 * Holds one direct notice read from JSON; every property is required and non-null, with no
 * defaults.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class DirectNoticeResponse(
    val id: Long,
    val placeType: String,
    val title: String,
    val content: String,
    val hasUnreadMessage: Boolean,
    val unreadCount: Int,
    val receivedAt: Date,
    val scheme: String
)
