/*
 * Wraps navigation to the connected-sensor screen as a no-argument function that keeps only the
 * app state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.ConnectedSensorDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToConnectedSensorAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(ConnectedSensorDestination.route)
	}
}
