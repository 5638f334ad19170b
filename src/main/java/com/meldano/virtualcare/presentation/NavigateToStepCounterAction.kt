package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.StepCounterDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToStepCounterAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // Pushes the step counter screen with default options, keeping the current entry.
	    appState.navController.navigate(StepCounterDestination.route)
	}
}
