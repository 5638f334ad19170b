/*
 * Shows a cap's info screen after pairing, with the route built from the given id, while dropping
 * the connect screen so Back skips it.
 */
package com.meldano.virtualcare.presentation

import androidx.navigation.NavOptions
import com.meldano.feature.smartcap.presentation.navigation.ConnectMallyaCapDestination
import com.meldano.feature.smartcap.presentation.navigation.SmartCapInfoDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToSmartCapInfoAfterPairingAction(
	private val appState: PastaAppState,
) : Function1<String, Unit> {
	/**
	 * Inclusive popUpTo clears the connect entry and all screens above it, so the info screen
	 * takes the connect screen's place.
	 */
	override fun invoke(smartCapId: String) {
	    // Removes the connect screen from the back stack before showing the cap info
	    appState.navController.navigate(
	        route = SmartCapInfoDestination.createRoute(smartCapId),
	        navOptions =
	        NavOptions.Builder()
	            .setPopUpTo(ConnectMallyaCapDestination.route, true)
	            .build(),
	    )
	}
}
