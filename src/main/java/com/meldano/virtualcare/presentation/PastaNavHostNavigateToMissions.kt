/*
 * Navigates to the mission destination, always building its route from the fixed argument
 * "missions" through MissionDestination.createRoute.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.community.presentation.navigation.MissionDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToMissions(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(route = MissionDestination.createRoute("missions"))
}
