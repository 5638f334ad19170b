/*
 * Memo request body; deleteImage defaults to null when omitted from JSON.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordMemoRequest(
    val memo: String,
    val registeredAt: String,
    val deleteImage: Boolean? = null,
)
