/*
 * Opens the CGM selection flow by calling navigateToSelectCgm with one app state's navController
 * and a fixed false.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.navigateToSelectCgm
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToSelectCgm(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = navigateToSelectCgm(appState.navController, false)
}
