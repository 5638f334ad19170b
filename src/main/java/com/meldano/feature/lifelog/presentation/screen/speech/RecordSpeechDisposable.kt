/*
 * Cleanup returned from a DisposableEffect: on disposal it stops the audio recorder, then stops
 * the view model, then releases soundUtil, in that order.
 */
package com.meldano.feature.lifelog.presentation.screen.speech

import androidx.compose.runtime.DisposableEffectResult

import com.meldano.global.domain.AudioRecordUtil
import com.meldano.global.domain.SoundUtil

internal class RecordSpeechDisposable(
    private val audioRecordUtil: AudioRecordUtil,
    private val viewModel: RecordSpeechViewModel,
    private val soundUtil: SoundUtil,
) : DisposableEffectResult {
    override fun dispose() {
        audioRecordUtil.stopRecording()
        viewModel.stop()
        soundUtil.release()
    }
}
