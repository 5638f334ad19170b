/*
 * Holds a typed recommendation with a title and message, read from JSON.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recommendation(
    val type: String,
    val title: String,
    val message: String
)
