/*
 * Callable that hides the UTC time check error dialog by writing false to its shared visibility
 * state.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

class DismissUtcTimeCheckErrorDialog(
    private val showUtcTimeCheckErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showUtcTimeCheckErrorDialog.value = false
    }
}
