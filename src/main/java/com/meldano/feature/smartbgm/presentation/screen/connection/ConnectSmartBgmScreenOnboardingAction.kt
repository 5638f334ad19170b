/*
 * Callback that moves the connection flow to the ONBOARDING step through the view model's
 * updateCurrentStep, without checking which step is current.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenOnboardingAction(
    private val viewModel: ConnectISenseBgmViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateCurrentStep(ISenseBgmConnectionStep.ONBOARDING)
    }
}
