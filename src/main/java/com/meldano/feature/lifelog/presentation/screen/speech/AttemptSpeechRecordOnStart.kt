/*
 * Starts speech recording with the initial configuration sound only if the interaction view
 * model's attempted flag is already true, then calls attemptSpeechRecord on every call.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import android.content.Context

import com.meldano.feature.lifelog.presentation.screen.InteractionViewModel
import com.meldano.global.domain.AudioRecordUtil
import com.meldano.global.domain.SoundUtil

internal suspend fun startRecordSpeechIfAttempted(
    interactionViewModel: InteractionViewModel,
    viewModel: RecordSpeechViewModel,
    audioRecordUtil: AudioRecordUtil,
    context: Context,
    soundUtil: SoundUtil,
) {
    // The flag is read before attemptSpeechRecord below runs, so this check sees only the state
    // left by earlier calls.
    if (interactionViewModel.attemptedSpeechRecord.value) {
        startRecordSpeech(
            viewModel = viewModel,
            audioRecordUtil = audioRecordUtil,
            context = context,
            soundUtil = soundUtil,
            initialConfigurationSound = true,
        )
    }
    interactionViewModel.attemptSpeechRecord()
}
