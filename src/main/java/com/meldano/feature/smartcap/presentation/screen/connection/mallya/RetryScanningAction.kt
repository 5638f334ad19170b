/*
 * Retries scanning by passing its stop, timer and connect functions to
 * MallyaCapPairingSteps.retryScanning, which decides how and when each one is called.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

internal class RetryScanningAction(
    private val stopConnecting: () -> Unit,
    private val startTimer: () -> Unit,
    private val startConnecting: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        MallyaCapPairingSteps.retryScanning(
            stopConnecting = stopConnecting,
            startTimer = startTimer,
            startConnecting = startConnecting,
        )
    }
}
