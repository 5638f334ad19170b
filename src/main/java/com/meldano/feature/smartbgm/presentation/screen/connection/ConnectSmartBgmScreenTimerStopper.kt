/*
 * Suspending callback that stops the view model's connect-device timer only when passed true.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenTimerStopper(
    private val viewModel: ConnectISenseBgmViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldStopTimer: Boolean) {
        // A false value is a no-op, leaving the timer as it was.
        if (shouldStopTimer) {
            viewModel.stopConnectDeviceTimer()
        }
    }
}
