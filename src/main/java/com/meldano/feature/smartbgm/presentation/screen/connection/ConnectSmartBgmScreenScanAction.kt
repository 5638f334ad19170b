/*
 * Callback that sets the current connection step to SCAN; unlike the start-scan action, it records
 * no analytics event.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenScanAction(
    private val viewModel: ConnectISenseBgmViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateCurrentStep(ISenseBgmConnectionStep.SCAN)
    }
}
