/*
 * Navigates the shared nav controller to the app info route; the explicit Unit return type lets it
 * satisfy () -> Unit.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.setting.presentation.navigation.AppInfoDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToAppInfo(private val appState: PastaAppState) : () -> Unit {
    override fun invoke(): Unit = appState.navController.navigate(AppInfoDestination.route)
}
