/*
 * Forwards a deep link string, which may be null, to the app state's handleDeepLink unchanged.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class HandleDeepLinkAction(
    private val appState: PastaAppState
) : (String?) -> Unit {
    override fun invoke(deepLink: String?) {
        appState.handleDeepLink(deepLink)
    }
}
