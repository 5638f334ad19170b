package com.meldano.feature.smartbgm.presentation.screen.connection

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenDisposer(
    private val viewModel: ConnectISenseBgmViewModel,
    private val currentStep: State<ISenseBgmConnectionStep?>,
) : DisposableEffectResult {
    // The step this effect was started for: dispose runs when it is left, for another step or
    // with the screen, while currentStep.value then holds the step being entered.
    private val leftStep = currentStep.value

    override fun dispose() {
        // A scan is stopped whenever SCAN is left, also when the screen goes while on SCAN.
        if (leftStep == ISenseBgmConnectionStep.SCAN) {
            viewModel.stopScan()
        }
        // Progress is cleared on dispose unless the step is PAIR.
        if (currentStep.value != ISenseBgmConnectionStep.PAIR) {
            viewModel.updateProgressState(false)
        }
    }
}
