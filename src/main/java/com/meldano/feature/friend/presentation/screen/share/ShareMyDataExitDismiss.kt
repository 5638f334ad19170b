/*
 * Dismiss callback for the exit dialog that only clears the flag ShareMyDataExitAction sets.
 */
package com.meldano.feature.friend.presentation.screen.share

import androidx.compose.runtime.MutableState

internal class ShareMyDataExitDismiss(
    private val showExitDialog: MutableState<Boolean>,
    ) : () -> Unit {
    override fun invoke() {
        showExitDialog.value = false
    }
}
