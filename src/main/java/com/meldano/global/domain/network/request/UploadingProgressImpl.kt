/*
 * Keeps upload progress in a state flow that starts idle. Each update replaces the previous value,
 * so collectors see only the latest percent and message.
 */
package com.meldano.global.domain.network.request

import com.meldano.common_ui.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UploadingProgressImpl: UploadingProgressListener {
    private val _uploadingProgress: MutableStateFlow<UiState<Unit>> = MutableStateFlow(UiState.Idle)
    /**
     * Read-only view for collectors.
     */
    override val uploadingProgress: StateFlow<UiState<Unit>> = _uploadingProgress.asStateFlow()
    override fun idleProgress() {
        _uploadingProgress.value = UiState.Idle
    }
    override fun updateProgress(percent: Float, message: String?) {
        _uploadingProgress.value = UiState.Progress(percent, message)
    }
}
