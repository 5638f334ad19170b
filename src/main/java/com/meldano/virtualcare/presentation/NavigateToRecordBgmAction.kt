/*
 * Wraps navigation to the record BGM screen as a no-argument function that keeps only the app
 * state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.RecordBgmDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToRecordBgmAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(RecordBgmDestination.route)
	}
}
