/*
 * Holds one speech-to-text result, with the raw status kept private and exposed only through two
 * derived flags.
 */
package com.meldano.feature.lifelog.data.dto

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
data class SpeechRecognitionResponse(
    private val statusCode: SpeechRecognitionStatus,
    val message: String?,
    val isSTTComplete: Boolean,
    val alternatives: List<String>,
    val isFinal: Boolean,
    val stability: Float?,
    val resultEndOffset: Duration?,
    val channelTag: Int?,
    val languageCode: String?,
) {
    val isSuccess: Boolean = statusCode == SpeechRecognitionStatus.SUCCESS
    /**
     * NO_RECOGNIZED_DATA also counts as a timeout, so with three statuses exactly one of isSuccess
     * and isTimeOut is true.
     */
    val isTimeOut: Boolean = (statusCode == SpeechRecognitionStatus.TIMEOUT) || (statusCode == SpeechRecognitionStatus.NO_RECOGNIZED_DATA)

    @JsonClass(generateAdapter = false)
    enum class SpeechRecognitionStatus {
        SUCCESS,
        TIMEOUT,
        NO_RECOGNIZED_DATA,
    }
}
