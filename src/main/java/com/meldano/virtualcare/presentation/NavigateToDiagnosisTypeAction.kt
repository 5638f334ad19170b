package com.meldano.virtualcare.presentation

import com.meldano.feature.onboarding.presentation.navigation.navigateToDiagnosisType
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToDiagnosisTypeAction(
    private val appState: PastaAppState
) : () -> Unit {
    override fun invoke() {
        // Null NavOptions and fromOnboarding false are fixed; callers cannot change either here.
        appState.navController.navigateToDiagnosisType(fromOnboarding = false, onNavOptions = null)
    }
}
