/*
 * Callback that switches the connection flow to the SCAN step and then records the
 * healthdevice_bgm_pairing analytics event, in that order, on every invocation.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal class ConnectSmartBgmScreenStartScanAction(
    private val viewModel: ConnectISenseBgmViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateCurrentStep(ISenseBgmConnectionStep.SCAN)
        // Fires even if the step was already SCAN.
        AnalyticsEventType.healthdevice_bgm_pairing.trackWithReceiver()
    }
}
