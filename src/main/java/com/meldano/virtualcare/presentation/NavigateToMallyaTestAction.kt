/*
 * Wraps navigation to the Mallya test screen as a no-argument function that keeps only the app
 * state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartcap.presentation.test.mallya.MallyaTestDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToMallyaTestAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(MallyaTestDestination.route)
	}
}
