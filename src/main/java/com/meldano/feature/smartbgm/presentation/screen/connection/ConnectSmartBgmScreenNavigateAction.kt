/*
 * Callback that navigates to the connected health device info with the view model's current
 * smartBgm converted by toUiModel, then records the pairing-end analytics event.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.health_device.ui.model.HealthDevice
import com.meldano.shared_feature.health_device.ui.model.toUiModel

internal class ConnectSmartBgmScreenNavigateAction(
    private val viewModel: ConnectISenseBgmViewModel,
    private val navigateToConnectedHealthDeviceInfo: (HealthDevice.SmartBgmInfo) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // If smartBgm is null, no navigation happens.
        viewModel.smartBgm.value?.run {
            navigateToConnectedHealthDeviceInfo(this.toUiModel())
        }
        // Runs whether or not navigation happened.
        AnalyticsEventType.healthdevice_bgm_pairing_end.trackWithReceiver()
    }
}
