/*
 * Pops one back-stack entry, discarding popBackStack's Boolean result so the class fits () ->
 * Unit.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PopBack(private val appState: PastaAppState) : () -> Unit {
    override fun invoke() {
        appState.navController.popBackStack()
    }
}
