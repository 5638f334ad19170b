/*
 * Callable that dismisses the registration error dialog by writing false to the visibility state
 * it shares.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

class DismissRegistrationErrorDialog(
    private val showRegistrationErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRegistrationErrorDialog.value = false
    }
}
