package com.meldano.feature.smartbgm.presentation.screen.connection

import androidx.compose.runtime.State

import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

/**
 * Stops the device scan, then pops back to the health device connection screen when the
 * current step is [ISenseBgmConnectionStep.SUCCESS], or pops back one level otherwise.
 */
private class StopScanAndNavigate(
    private val viewModel: ConnectISenseBgmViewModel,
    private val popBackToConnectHealthDevice: Function0<Unit>,
    private val popBack: Function0<Unit>,
    private val currentStep: State<ISenseBgmConnectionStep>,
) : Function0<Unit> {
    override fun invoke() {
        // The scan is stopped before either navigation, so it never keeps running after this
        // screen is left.
        viewModel.stopScan()
        // The step is read when invoked, not when constructed, so the latest state decides the
        // destination.
        if (currentStep.value == ISenseBgmConnectionStep.SUCCESS) {
            popBackToConnectHealthDevice()
        } else {
            popBack()
        }
    }
}
