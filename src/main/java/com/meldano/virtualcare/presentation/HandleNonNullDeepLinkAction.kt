/*
 * Wraps appState.handleDeepLink as a (String) -> Unit, forwarding the deep-link string exactly as
 * received.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class HandleNonNullDeepLinkAction(private val appState: PastaAppState) : (String) -> Unit {
    override fun invoke(deepLink: String) {
        appState.handleDeepLink(deepLink)
    }
}
