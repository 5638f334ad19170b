/*
 * Holds a record id, record type, start time and an optional toast message.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordSpeechResponse(
    val recordId: Long,
    val recordType: String,
    val startedAt: String,
    val toastMessage: String?,
)
