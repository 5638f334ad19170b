/*
 * Handles each save result. On success it either hands control to the speech-record callback or
 * publishes the landing data and closes. On error it shows a toast with the message.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.content.Context

import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData

internal class UiStateCollector(
    private val recordState: RecordInsulinState,
    private val onModifiedSpeechRecord: () -> Unit,
    private val refreshViewModel: RefreshViewModel,
    private val onClose: () -> Unit,
    private val context: Context
) : suspend (UiState<DiaryLandingData>) -> Unit {
    override suspend fun invoke(value: UiState<DiaryLandingData>) {
        // An error with a null message shows nothing, and any state other than Success or Error is
        // ignored.
        when (value) {
            is UiState.Success -> {
                // Records that came from speech skip the landing refresh and do not close here, so
                // onModifiedSpeechRecord decides what happens next.
                if (recordState.isFromSpeech) {
                    onModifiedSpeechRecord()
                } else {
                    // Landing data is set before changed() is called, and onClose runs only after
                    // both steps.
                    refreshViewModel.setLandingData(value.data)
                    refreshViewModel.changed()
                    onClose()
                }
            }
            is UiState.Error -> value.message?.let { SingleToast.show(context, it) }
            else -> Unit
        }
    }
}
