/*
 * Routes each landing-data result: on success it either hands off to the speech callback or
 * publishes the data to the shared RefreshViewModel and completes; on error it shows the message
 * as a toast, and every other state is ignored.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import android.content.Context
import androidx.compose.runtime.State
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.RecordExerciseState
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.DiaryLandingData
import kotlinx.coroutines.flow.FlowCollector

internal class RecordExerciseLandingCollector(
    private val onModifiedSpeechRecord: () -> Unit,
    private val refreshViewModel: RefreshViewModel,
    private val onComplete: () -> Unit,
    private val recordUiStateDelegate: State<UiState<RecordExerciseState>>,
    private val context: Context
) : FlowCollector<UiState<DiaryLandingData>> {

    override suspend fun emit(value: UiState<DiaryLandingData>) {
        when (value) {
            is UiState.Success -> {
                val recordUiState = recordUiStateDelegate.value
                // Reads the record state at emission time; a non-Success state counts as not from
                // speech.
                val isModifiedSpeech =
                    (recordUiState as? UiState.Success)?.data?.isFromSpeech == true

                if (isModifiedSpeech) {
                    onModifiedSpeechRecord()
                } else {
                    refreshViewModel.setLandingData(value.data)
                    // setLandingData runs before changed() and onComplete(), so the data is in
                    // place by the time either fires.
                    refreshViewModel.changed()
                    onComplete()
                }
            }
            is UiState.Error -> {
                // A null message shows nothing.
                value.message?.let {
                    SingleToast.show(context, it)
                }
            }
            else -> {}
        }
    }
}
