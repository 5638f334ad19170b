/*
 * Navigates the app's nav controller to the external device list route with default options, so no
 * popUpTo or single-top behaviour applies.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartcap.presentation.navigation.ExternalDeviceListDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToExternalDeviceListAction(
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        appState.navController.navigate(ExternalDeviceListDestination.route)
    }
}
