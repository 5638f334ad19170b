/*
 * Wraps navigation to the ID verification screen as a no-argument function that keeps only the app
 * state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.web.presentation.navigation.IdVerificationDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToIdVerification(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(IdVerificationDestination.route)
	}
}
