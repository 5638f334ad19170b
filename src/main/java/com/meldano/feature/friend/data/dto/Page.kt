/*
 * Paging info: a has-next flag, a size and an optional next id.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Page(
    val hasNext: Boolean,
    val size: Int,
    val nextId: Long?
)
