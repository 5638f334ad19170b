/*
 * Cancel handler that decides between asking to discard edits and closing the screen directly.
 */
package com.meldano.feature.friend.presentation.screen.follower

import androidx.compose.runtime.MutableState
import com.meldano.feature.friend.presentation.model.ShareMyDataState

internal class ModifyShareDataCancelAction(
    private val state: ShareMyDataState,
    private val onDismissRequest: () -> Unit,
    private val showExitDialog: MutableState<Boolean>,
) {

    operator fun invoke() {
        // A changed state only raises the flag, so closing waits for the exit dialog's confirm
        // button in ModifyShareDataDialogs.
        if (state.isChanged())
            showExitDialog.value = true
        else
            onDismissRequest()
    }
}
