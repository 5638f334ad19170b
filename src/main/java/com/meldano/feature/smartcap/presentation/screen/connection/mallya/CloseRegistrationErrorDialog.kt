/*
 * Callable that hides the registration error dialog by setting its shared Compose visibility state
 * to false.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

class CloseRegistrationErrorDialog(
    private val showRegistrationErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRegistrationErrorDialog.value = false
    }
}
