/*
 * Opens the connected-device info screen for the given health device;
 * navigateToConnectedHealthDeviceInfo is a member extension of
 * ConnectedHealthDeviceInfoDestination, so the with block is needed to call it on the nav
 * controller.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.ConnectedHealthDeviceInfoDestination
import com.meldano.shared_feature.health_device.ui.model.HealthDevice
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToConnectedHealthDeviceInfo(private val appState: PastaAppState) :
    (HealthDevice) -> Unit {
    override fun invoke(device: HealthDevice) =
        with(ConnectedHealthDeviceInfoDestination) {
            appState.navController.navigateToConnectedHealthDeviceInfo(device)
        }

}
