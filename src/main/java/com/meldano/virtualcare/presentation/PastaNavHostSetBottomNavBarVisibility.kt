package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

/**
 * PastaAppState.setBottomNavBarVisibility bound to one app state: one boolean, returning nothing.
 */
internal class PastaNavHostSetBottomNavBarVisibility(private val appState: PastaAppState) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = appState.setBottomNavBarVisibility(visible)
}
