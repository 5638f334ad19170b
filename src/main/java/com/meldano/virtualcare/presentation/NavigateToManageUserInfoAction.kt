/*
 * Wraps navigation to the manage-user-info screen as a no-argument function that keeps only the
 * app state.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.user.ManageUserInfoDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToManageUserInfoAction(
	private val appState: PastaAppState,
) : Function0<Unit> {
	override fun invoke() {
	    // navController is read from appState on each call.
	    appState.navController.navigate(ManageUserInfoDestination.route)
	}
}
