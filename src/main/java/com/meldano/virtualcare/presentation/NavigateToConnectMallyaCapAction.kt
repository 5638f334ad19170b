/*
 * Wraps navigation to the Mallya cap connection screen as a no-argument function that keeps only
 * the app state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartcap.presentation.navigation.ConnectMallyaCapDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToConnectMallyaCapAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(ConnectMallyaCapDestination.route)
	}
}
