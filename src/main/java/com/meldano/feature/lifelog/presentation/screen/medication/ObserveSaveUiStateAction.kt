/*
 * Suspending action that collects the view model's save results and routes each one. A success
 * either calls the speech-modification callback or publishes landing data, signals a refresh and
 * completes. An error that has a message shows a toast. Because collection suspends, the calling
 * coroutine stays busy until the flow ends or is cancelled.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import android.content.Context
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.presentation.model.RecordMedicationState
import com.meldano.global.domain.RefreshViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveSaveUiStateAction(private val viewModel: RecordMedicationViewModel,private val recordState: RecordMedicationState,private val onModifiedSpeechRecord: () -> Unit,private val refreshViewModel: RefreshViewModel,private val onComplete: () -> Unit,private val context: Context): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the handling of an earlier emission if a newer one arrives before
        // that handling finishes.
        viewModel.saveUiState.collectLatest {
            when (it) {
                is UiState.Success -> {
                    // Records that came from speech skip the refresh and completion path entirely
                    // and hand control to the speech-modification callback.
                    if (recordState.isFromSpeech) {
                        onModifiedSpeechRecord()
                    } else {
                        // Landing data is stored before changed() is signalled, and onComplete
                        // runs only after both.
                        refreshViewModel.setLandingData(it.data)
                        refreshViewModel.changed()
                        onComplete()
                    }
                }
                is UiState.Error -> {
                    // An error without a message is dropped silently, and all states other than
                    // success and error fall through to the empty branch.
                    it.message?.let { message ->
                        SingleToast.show(
                            context,
                            message
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
