/*
 * Holds a required pghdVoiceResultId plus separate completed and incomplete PghdData lists.
 */
package com.meldano.feature.lifelog.data.dto

import com.meldano.global.data.model.PghdData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeechRecordsResponse(
    val pghdVoiceResultId: Long,
    val completedData: List<PghdData>,
    val incompleteData: List<PghdData>
)
