/*
 * Wraps navigation to the mission screen as a no-argument function that keeps only the app state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.community.presentation.navigation.MissionDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToMissionPointsAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // The route is built with the fixed argument "points" on every call.
	    appState.navController.navigate(MissionDestination.createRoute("points"))
	}
}
