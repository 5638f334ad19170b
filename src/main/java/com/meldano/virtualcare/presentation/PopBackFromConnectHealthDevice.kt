/*
 * Pops every entry above the connect-health-device route while keeping that route, since inclusive
 * is false; if the route is absent, popBackStack finds no match and nothing is popped.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.ConnectHealthDeviceDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PopBackFromConnectHealthDevice(private val appState: PastaAppState) : () -> Unit {
    override fun invoke() {
        appState.navController.popBackStack(
            ConnectHealthDeviceDestination.route,
            inclusive = false
        )
    }
}
