/*
 * Collects string UI states. Success reloads the diary and shows the data as a toast, an error
 * toasts its message, and any other state is ignored.
 */
package com.meldano.feature.diary.presentation.screen

import android.content.Context
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.UiState
import kotlinx.coroutines.flow.FlowCollector

private class ToastStateCollector(
    private val diaryViewModel: DiaryViewModel,
    private val context: Context,
) : FlowCollector<UiState<String>> {
    override suspend fun emit(value: UiState<String>) {
        when (value) {
            is UiState.Success -> {
                diaryViewModel.loadDiary(DiaryLoadingState.LOAD)
                SingleToast.show(context, value.data)
            }
            is UiState.Error -> {
                // An error whose message is null shows no toast.
                value.message?.let { SingleToast.show(context, it) }
            }
            else -> {}
        }
    }
}
