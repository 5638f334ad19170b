/*
 * Contract for publishing upload progress as UI state and for returning it to idle.
 */
package com.meldano.global.domain.network.request

import com.meldano.common_ui.UiState
import kotlinx.coroutines.flow.StateFlow

interface UploadingProgressListener {
    val uploadingProgress: StateFlow<UiState<Unit>>
    fun idleProgress()
    fun updateProgress(percent: Float = 0f, message: String? = null)
}
