package com.meldano.feature.smartbgm.presentation.screen.connection

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenDisposer(
    private val viewModel: ConnectISenseBgmViewModel,
    private val currentStep: State<ISenseBgmConnectionStep?>,
) : DisposableEffectResult {
    override fun dispose() {
        // The step is read at dispose time, so a scan is left running only when leaving from SCAN.
        if (currentStep.value != ISenseBgmConnectionStep.SCAN) {
            viewModel.stopScan()
        }
        // Progress is cleared on dispose unless the step is PAIR.
        if (currentStep.value != ISenseBgmConnectionStep.PAIR) {
            viewModel.updateProgressState(false)
        }
    }
}
