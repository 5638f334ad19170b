package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class HandleSmartCapDeepLinkAction(
	private val appState: PastaAppState,
) : Function1<String, Unit> {
	override fun invoke(deepLink: String) {
	                    // Accepts only non-null links; HandleNullableDeepLinkAction forwards nullable ones
	                    // instead.
	                    appState.handleDeepLink(deepLink)
	                }
}
