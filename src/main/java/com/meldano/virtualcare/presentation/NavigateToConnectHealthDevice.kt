/*
 * Pushes the connect-health-device route onto the app's nav controller each time it is invoked,
 * passing no navigation options.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.ConnectHealthDeviceDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToConnectHealthDevice(private val appState: PastaAppState) : () -> Unit {
    override fun invoke(): Unit =
        appState.navController.navigate(ConnectHealthDeviceDestination.route)
}
