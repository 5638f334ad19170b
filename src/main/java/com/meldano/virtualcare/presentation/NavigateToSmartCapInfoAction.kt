/*
 * Turns a smart cap id into navigation to that cap's info screen.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartcap.presentation.navigation.SmartCapInfoDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToSmartCapInfoAction(
	private val appState: PastaAppState,
) : Function1<String, Unit> {
	override fun invoke(smartCapId: String) {
	    // The id is passed unchanged to createRoute; an empty id is not checked here.
	    appState.navController.navigate(SmartCapInfoDestination.createRoute(smartCapId))
	}
}
