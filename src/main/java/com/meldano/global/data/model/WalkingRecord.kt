/*
 * A step count with start and end times kept as strings, for which Moshi generates the adapter.
 */
package com.meldano.global.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalkingRecord(
    val steps: Long,
    val startedAt: String,
    val endedAt: String
)
