/*
 * Groups PghdData records with an optional recording window and a separately stored count.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi codegen builds the adapter; count and data have no defaults, so JSON must supply both.
 */
@JsonClass(generateAdapter = true)
data class Pghd(
    val recordStartedAt: Date? = null,
    val recordEndedAt: Date? = null,
    val count: Int, // 데이터 갯수
    val data: List<PghdData>
)
