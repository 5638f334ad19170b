/*
 * Delegates to the nav controller's navigateToDiaryAndClearBackStack extension, adapting it to a
 * () -> Unit callback.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToDiaryAndClearBackStack(private val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigateToDiaryAndClearBackStack()
}
