package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostLambda39(
	private val appState: PastaAppState,
) : Function1<String, Unit> {
	override fun invoke(it: String) {
	                    // Accepts only non-null links; PastaNavHostLambda40 forwards nullable ones
	                    // instead.
	                    appState.handleDeepLink(it)
	                }
}
