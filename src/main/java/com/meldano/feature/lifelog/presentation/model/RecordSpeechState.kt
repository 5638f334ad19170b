/*
 * Models each step of a speech-recording flow as a closed set of states, each carrying an event
 * label string, with failures split into network, server and unknown kinds.
 */
package com.meldano.feature.lifelog.presentation.model

sealed class RecordSpeechState(
    val eventProperty: String?
) {
    data object Idle : RecordSpeechState("idle")

    data class Preparing(
        val expand: Boolean
    ) : RecordSpeechState("loading")

    data class Listening(
        val text: String = ""
    ) : RecordSpeechState("listening")

    data class Parsing(
        val text: String
    ) : RecordSpeechState("thinking")

    /**
     * Success carries no event label, so its eventProperty is null.
     */
    data class Success(
        val speechId: Long
    ) : RecordSpeechState(null)

    data class Failure(
        val type: FailureType
    ) : RecordSpeechState("error") {
        sealed interface FailureType {
            data object NetWorkError : FailureType
            data class ServerError(
                val title: String,
                val description: String
            ) : FailureType

            data object UnknownError : FailureType
        }
    }
}
