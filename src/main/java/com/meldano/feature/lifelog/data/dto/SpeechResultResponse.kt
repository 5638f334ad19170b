/*
 * Wraps a single required pghdVoiceResultId as a Long.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeechResultResponse(
    val pghdVoiceResultId: Long
)
