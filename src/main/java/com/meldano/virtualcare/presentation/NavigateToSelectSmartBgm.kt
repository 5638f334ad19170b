/*
 * Navigates the app's nav controller to the select-smart-BGM route, with no navigation options,
 * whenever it is invoked.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartbgm.presentation.destination.SelectSmartBgmDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToSelectSmartBgm(private val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(SelectSmartBgmDestination.route)
}
