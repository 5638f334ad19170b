/*
 * Takes a serial number and PIN code and navigates the app's nav controller to the Fendaria
 * precondition check destination.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.CheckFendariaPreconditionDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToCheckFendariaPreconditionAction(
    private val appState: PastaAppState
) : (String, String) -> Unit {
    override fun invoke(serialNo: String, pinCode: String) {
        // The destination object is made the receiver so its navigation extension resolves.
        with(CheckFendariaPreconditionDestination) {
            appState.navController.navigateToCheckFendariaPrecondition(serialNo, pinCode)
        }
    }
}
