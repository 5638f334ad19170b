/*
 * Paging state read from JSON, where the key nextId fills nextCursorId, which may be null.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagingData(
    val hasNext: Boolean,
    @Json(name = "nextId") val nextCursorId: Long?,
    val size: Int
)
