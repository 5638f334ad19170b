/*
 * Exposes appState.handleDeepLink as a (String) -> Unit callback; the deep-link string is
 * forwarded unmodified.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class HandleRecordBgmDeepLinkAction(private val appState: PastaAppState) : (String) -> Unit {
    override fun invoke(deepLink: String) {
        appState.handleDeepLink(deepLink)
    }
}
