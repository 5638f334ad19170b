/*
 * Collects the view model's saveUiState flow, passing each emission to a UiStateCollector built
 * from the record state, callbacks and context given here.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.content.Context

import com.meldano.feature.lifelog.presentation.model.RecordInsulinState
import com.meldano.global.domain.RefreshViewModel

import kotlinx.coroutines.flow.collectLatest

class CollectSaveUiStateAction(
    private val viewModel: RecordInsulinViewModel,
    private val recordState: RecordInsulinState,
    private val onModifiedSpeechRecord: () -> Unit,
    private val refreshViewModel: RefreshViewModel,
    private val onClose: () -> Unit,
    private val context: Context
) {

    suspend fun invoke() {
        // collectLatest cancels work for an older emission when a newer one arrives, and invoke
        // suspends until the flow ends or its coroutine is cancelled.
        viewModel.saveUiState.collectLatest(
            UiStateCollector(
                recordState = recordState,
                onModifiedSpeechRecord = onModifiedSpeechRecord,
                refreshViewModel = refreshViewModel,
                onClose = onClose,
                context = context
            )
        )
    }
}
