/*
 * Sleep record request body; only startedAt and endedAt are required, every other field defaults
 * to null.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordSleepRequest(
    val uuid: String? = null,
    val score: String? = null,
    val memo: String? = null,
    val startedAt: String,
    val endedAt: String,
    val deleteImage: Boolean? = null,
)
