/*
 * Opens the external device list destination on one app state's navController, using its fixed
 * route and taking no arguments.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartcap.presentation.navigation.ExternalDeviceListDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToExternalDeviceList(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(route = ExternalDeviceListDestination.route)
}
