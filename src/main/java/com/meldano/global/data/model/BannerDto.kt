/*
 * Banner JSON model: id, backgroundColor and imageUrl are required; the other fields may be null.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerDto(
    val id: Long,
    val backgroundColor: String,
    val accessibilityText: String?,
    val deepLink: String?,
    val imageUrl: String,
    val logging: Logging?,
)
