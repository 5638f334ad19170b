/*
 * Turns a chosen smart cap into navigation to the drug selection screen for that cap.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.presentation.navigation.SelectDrugDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToSelectDrugAction(
	private val appState: PastaAppState,
) : Function1<SmartCap, Unit> {
	override fun invoke(smartCap: SmartCap) {
	    // The route is built from the cap's type and then its id, in that order; no other SmartCap
	    // field is used.
	    appState.navController.navigate(
	        SelectDrugDestination.createRoute(smartCap.type, smartCap.id),
	    )
	}
}
