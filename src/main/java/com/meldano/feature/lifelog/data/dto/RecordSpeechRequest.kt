/*
 * Holds a voice result id, its record ids and an optional GOOD or BAD evaluation.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordSpeechRequest(
    val voiceResultId: Long,
    val voiceResultRecordIds: List<Long>,
    val evaluation: Evaluation?,
) {
    @JsonClass(generateAdapter = false)
    enum class Evaluation {
        GOOD,
        BAD
    }
}
