/*
 * Navigates to RecordBgmDestination, first passing its route pattern through filledRoute, whose
 * result is the string handed to navigate.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.lifelog.presentation.navigation.RecordBgmDestination
import com.meldano.feature.lifelog.presentation.navigation.filledRoute
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToRecordBgm(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(route = filledRoute(RecordBgmDestination.route))
}
