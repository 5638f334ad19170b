/*
 * Opens the Fendaria login screen on one app state's navController, always with fromSetting =
 * true, whatever screen invokes this function.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.LoginFendariaDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToLoginFendaria(val appState: PastaAppState) : () -> Unit {
    // navigateToLoginFendaria is a NavController extension declared inside LoginFendariaDestination
    override fun invoke() = with(LoginFendariaDestination) { appState.navController.navigateToLoginFendaria(fromSetting = true) }
}
