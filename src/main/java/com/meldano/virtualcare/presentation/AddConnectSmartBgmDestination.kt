/*
 * Hands the stored nav graph builder and three navigation callbacks to
 * ConnectSmartBgmDestination.addConnectSmartBgmDestination when invoked: the app state's shared
 * back action, a pop back to the connect-health-device screen, and a jump to a given device's
 * connected-device info screen.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavGraphBuilder

import com.meldano.feature.setting.presentation.navigation.ConnectHealthDeviceDestination
import com.meldano.feature.setting.presentation.navigation.ConnectedHealthDeviceInfoDestination
import com.meldano.feature.smartbgm.presentation.destination.ConnectSmartBgmDestination
import com.meldano.shared_feature.health_device.ui.model.HealthDevice
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class AddConnectSmartBgmDestination(
    private val thisNavHost: NavGraphBuilder,
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() =
        ConnectSmartBgmDestination.addConnectSmartBgmDestination(
            thisNavHost,
            appState.popBack,
            {
                // Removes entries above the connect-health-device route but keeps that route on
                // top, because inclusive is false; if the route is not on the back stack,
                // popBackStack returns false and nothing is removed.
                appState.navController.popBackStack(
                    ConnectHealthDeviceDestination.route,
                    inclusive = false
                )
            },
            { device: HealthDevice ->
                with(ConnectedHealthDeviceInfoDestination) {
                    appState.navController.navigateToConnectedHealthDeviceInfo(device)
                }
            }
        )
}
