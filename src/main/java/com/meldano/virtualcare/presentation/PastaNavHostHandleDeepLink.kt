/*
 * Binds one PastaAppState's handleDeepLink into a (String) -> Unit that forwards each deep-link
 * string unchanged.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostHandleDeepLink(val appState: PastaAppState) : (String) -> Unit {
    override fun invoke(deepLink: String) = appState.handleDeepLink(deepLink)
}
