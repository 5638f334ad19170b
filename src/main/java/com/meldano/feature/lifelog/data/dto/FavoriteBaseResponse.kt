/*
 * Response holding a required integer code and an optional message.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteBaseResponse (
    val code: Int,
    val message: String?
)
