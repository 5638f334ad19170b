package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

/**
 * PastaAppState.handleDeepLink bound to one app state, handed on as a (String) -> Unit.
 */
internal class PastaNavHostHandleDeepLinkReference(private val appState: PastaAppState) : (String) -> Unit {
    override fun invoke(deepLink: String) = appState.handleDeepLink(deepLink)
}
