/*
 * Wraps navigation to the connect-health-data screen as a no-argument function, so callers need
 * only invoke it, not hold the nav controller.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.healthdata.ConnectHealthDataDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToConnectHealthDataAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(ConnectHealthDataDestination.route)
	}
}
