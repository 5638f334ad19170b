/*
 * Opens the external device list through the shared nav controller, popping the newest existing
 * list entry first.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavOptions
import com.meldano.feature.smartcap.presentation.navigation.ExternalDeviceListDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToSingleExternalDeviceListAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	/**
	 * Inclusive popUpTo also drops every screen above that entry; with no list entry on the stack,
	 * this is a plain push.
	 */
	override fun invoke() {
	    // Replaces an existing device list entry instead of stacking a second one
	    appState.navController.navigate(
	        route = ExternalDeviceListDestination.route,
	        navOptions =
	        NavOptions.Builder()
	            .setPopUpTo(ExternalDeviceListDestination.route, true)
	            .build(),
	    )
	}
}
