/*
 * Registers the ID verification destination on the given NavGraphBuilder, wiring it to the app
 * state's nav controller, online flag and back-pop callback; navigating to its route fails unless
 * this runs first.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavGraphBuilder
import com.meldano.feature.web.presentation.navigation.IdVerificationDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class AddIdVerificationDestinationAction(
    private val navGraphBuilder: NavGraphBuilder,
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        // IdVerificationDestination is made the receiver so that its addIdVerificationDestination
        // call resolves.
        with(IdVerificationDestination) {
            navGraphBuilder.addIdVerificationDestination(
                navController = appState.navController,
                networkState = appState.isOnline,
                popBack = appState.popBack
            )
        }
    }
}
