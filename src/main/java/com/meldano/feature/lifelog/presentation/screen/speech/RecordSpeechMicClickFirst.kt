/*
 * Returns a mic click handler that logs a voice recognition mic analytics event with the state's
 * event property, then starts speech recording.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import android.content.Context

import com.meldano.feature.lifelog.presentation.model.RecordSpeechState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.AudioRecordUtil
import com.meldano.global.domain.SoundUtil

/**
 * The state object is captured when the handler is built, and its eventProperty is read again on
 * each click.
 */
internal fun RecordSpeechMicClickFirst(
    recordSpeechState: RecordSpeechState,
    viewModel: RecordSpeechViewModel,
    audioRecordUtil: AudioRecordUtil,
    context: Context,
    soundUtil: SoundUtil,
): () -> Unit = {
    recordSpeechState.eventProperty
        .let { property ->
            trackForEventType(
                eventType = AnalyticsEventType.voice_recognition_mic,
                properties = mapOf(
                    "voice_status" to (property ?: ""),
                ),
            )
        }

    startRecordSpeech(
        viewModel = viewModel,
        audioRecordUtil = audioRecordUtil,
        context = context,
        soundUtil = soundUtil,
    )
}
