/*
 * Callback with no arguments that hides the times-up dialog by setting its shared Compose flag to
 * false.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

internal class HideTimesUpDialogAction(
    private val showTimesUpDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showTimesUpDialog.value = false
    }
}
