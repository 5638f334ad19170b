/*
 * Callable that retries the registration scan. It first hides the registration error dialog, then
 * passes its stop, timer and start callbacks unchanged to retryScanning.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.MutableState

class RetryRegistrationScan(
    private val showRegistrationErrorDialog: MutableState<Boolean>,
    private val stopConnecting: () -> Unit,
    private val startTimer: () -> Unit,
    private val startConnecting: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        showRegistrationErrorDialog.value = false
        retryScanning(
            stopConnecting = stopConnecting,
            startTimer = startTimer,
            startConnecting = startConnecting)
    }
}
