/*
 * Pairs a record's type string with its local date-time of recording.
 */
package com.meldano.feature.report.data.dto

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class RecordDateDto(
    val type: String,

    val recordAt: LocalDateTime,
)
