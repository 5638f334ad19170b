/*
 * Holds a single required state string that Moshi reads from JSON.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityFeedDto(
    val state: String
)
