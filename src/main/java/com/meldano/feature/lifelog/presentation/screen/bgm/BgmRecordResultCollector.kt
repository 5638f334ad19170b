/*
 * Turns each record result from the BGM view model into navigation and toasts: a save either hands
 * off to the speech callback or refreshes landing and leaves, calibration success also toasts, and
 * failure only toasts.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import android.content.Context

import androidx.compose.runtime.State

import com.meldano.common_ui.SingleToast
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel
import com.meldano.global.domain.RefreshViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class BgmRecordResultCollector(
        private val onModifiedSpeechRecord: () -> Unit,
        private val refreshViewModel: RefreshViewModel,
        private val navigateUp: () -> Unit,
        private val context: Context,
        private val uiStateState: State<RecordBgmUiModel>,
    ) : FlowCollector<RecordBgmViewModel.BgmRecordResult?> {
        override suspend fun emit(result: RecordBgmViewModel.BgmRecordResult?) {
            // A null result matches no branch and does nothing; RecordSuccess is matched by
            // equality, the other two by type so their message can be read.
            if (result == RecordBgmViewModel.BgmRecordResult.RecordSuccess) {
                // The UI state is read when the result arrives, so the current isFromSpeech value
                // picks the route.
                if (uiStateState.value.isFromSpeech) {
                    onModifiedSpeechRecord()
                } else {
                    refreshViewModel.landingWithoutFocus()
                    navigateUp()
                }
            } else if (result is RecordBgmViewModel.BgmRecordResult.CalibrationSuccess) {
                SingleToast.show(context, result.message)
                refreshViewModel.landingWithoutFocus()
                navigateUp()
            } else if (result is RecordBgmViewModel.BgmRecordResult.RecordFailed) {
                // Failure keeps the screen open and only shows the message.
                SingleToast.show(context, result.message)
            }
        }
    }
