/*
 * Navigates to the ID verification route, which must already be registered in the graph, for
 * example by AddIdVerificationDestinationAction.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.web.presentation.navigation.IdVerificationDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToIdVerificationAction(
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        appState.navController.navigate(IdVerificationDestination.route)
    }
}
