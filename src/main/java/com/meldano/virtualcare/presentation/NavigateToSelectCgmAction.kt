/*
 * Wraps navigation to the CGM selection screen as a no-argument function that keeps only the app
 * state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.navigateToSelectCgm
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToSelectCgmAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // Goes through the feature's navigateToSelectCgm helper, not navController.navigate, and
	    // always passes false.
	    navigateToSelectCgm(appState.navController, false)
	}
}
