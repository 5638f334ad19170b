/*
 * When invoked, calls SelectSmartBgmDestination's member extension addSelectSmartBgmDestination on
 * the stored graph builder, passing the app's nav controller and back action; the with block
 * brings that extension into scope.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavGraphBuilder

import com.meldano.feature.smartbgm.presentation.destination.SelectSmartBgmDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class AddSelectSmartBgmDestination(
    private val thisNavHost: NavGraphBuilder,
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() =
        with(SelectSmartBgmDestination) {
            thisNavHost.addSelectSmartBgmDestination(appState.navController, appState.popBack)
        }
}
