/*
 * Forwards a possibly null deep link to the app state's handleDeepLink, with no null check of its
 * own.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class HandleNullableDeepLinkAction(
	private val appState: PastaAppState,
) : Function1<String?, Unit> {
	override fun invoke(deepLink: String?) {
	                    appState.handleDeepLink(deepLink)
	                }
}
