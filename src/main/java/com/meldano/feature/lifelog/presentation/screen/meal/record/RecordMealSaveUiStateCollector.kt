/*
 * Routes save results to the screen's exit path: a speech-sourced record hands off to
 * onModifiedSpeechRecord, and any other record pushes the returned landing data to the refresh
 * view model, clears the cache and closes.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import androidx.compose.runtime.State

import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.RecordMealState
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects save results: on success refreshes the landing data and closes the screen,
 * on error shows the message as a toast.
 */
internal suspend fun collectSaveUiState(
    viewModel: RecordMealViewModel,
    onModifiedSpeechRecord: () -> Unit,
    refreshViewModel: RefreshViewModel,
    onClose: () -> Unit,
    recordState: State<RecordMealState>,
    showToast: suspend (String) -> Unit
) {
    // collectLatest cancels a handler that is still running when a newer state arrives, so a
    // pending showToast can be cut short.
    viewModel.saveUiState.collectLatest { state ->
        when (state) {
            is UiState.Success<DiaryLandingData> -> {
                // Read at emission time, and the speech branch skips refresh, cache clearing and
                // closing.
                if (recordState.value.isFromSpeech) {
                    onModifiedSpeechRecord()
                } else {
                    // The data is set before changed() is called.
                    refreshViewModel.setLandingData(state.data)
                    refreshViewModel.changed()
                    viewModel.clearCache()
                    onClose()
                }
            }
            is UiState.Error -> {
                // A null message shows nothing, and states other than Success and Error are
                // ignored.
                state.message?.let { message -> showToast(message) }
            }
            else -> Unit
        }
    }
}
