/*
 * Suspending callback that moves the connection flow to the SUCCESS step on every call.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenSuccessStep(
    private val viewModel: ConnectISenseBgmViewModel,
) : suspend (Boolean) -> Unit {
    /**
     * The Boolean is ignored, so false moves to SUCCESS just as true does.
     */
    override suspend fun invoke(it: Boolean) {
        viewModel.updateCurrentStep(ISenseBgmConnectionStep.SUCCESS)
    }
}
