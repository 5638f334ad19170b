/*
 * Decides what closing does. If the share state is Success and reports changes, the exit dialog
 * flag is raised instead; in every other case, including loading or error, onClose runs at once.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.presentation.model.ShareMyDataState

internal class ShareMyDataExitAction(
    private val onClose: () -> Unit,
    private val shareMyDataState: State<UiState<ShareMyDataState>>,
    private val showExitDialog: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
        shareMyDataState.value.let { uiState ->
            if (uiState is UiState.Success) {
                if (uiState.data.isChanged()) {
                    showExitDialog.value = true
                } else {
                    onClose()
                }
            } else {
                onClose()
            }
        }
    }
}
