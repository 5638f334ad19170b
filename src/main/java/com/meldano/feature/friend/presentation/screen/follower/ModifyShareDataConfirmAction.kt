package com.meldano.feature.friend.presentation.screen.follower

import androidx.compose.runtime.MutableState
import com.meldano.feature.friend.presentation.model.ShareMyDataState

/**
 * Handles the confirm tap. A save happens only when the state differs from what was loaded.
 */
internal class ModifyShareDataConfirmAction(
    private val state: ShareMyDataState,
    private val onDismissRequest: () -> Unit,
    private val showPastaConnectCautionDialog: MutableState<Boolean>,
    private val viewModel: ModifyShareDataViewModel,
    private val sharingId: Long,
) {

    operator fun invoke() {
        // With no edits there is nothing to save, so the screen just closes.
        if (state.isChanged()) {
            // The very-low alert cannot stay on without a threshold value
            if (state.veryLowGlucoseValue == null)
                state.enabledVeryLowAlert = false
            // Sharing with Pasta connect enabled needs the user's confirmation first
            if (state.enabledPastaConnect)
                showPastaConnectCautionDialog.value = true
            else
                modify(viewModel, sharingId)
        } else
            onDismissRequest()
    }
}
