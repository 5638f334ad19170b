/*
 * Holds a required title and an optional scheme that defaults to null.
 */
package com.meldano.feature.diary.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentsDto(
    val title: String,
    val scheme: String? = null
)
