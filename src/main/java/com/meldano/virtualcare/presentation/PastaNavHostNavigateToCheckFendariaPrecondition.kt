/*
 * Forwards a serial number and PIN code to the Fendaria precondition screen through one app
 * state's navController.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.CheckFendariaPreconditionDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToCheckFendariaPrecondition(val appState: PastaAppState) : (String, String) -> Unit {
    /**
     * Both parameters are Strings, so callers must keep the serialNo, pinCode order; swapping them
     * still compiles.
     */
    override fun invoke(serialNo: String, pinCode: String) = with(CheckFendariaPreconditionDestination) { appState.navController.navigateToCheckFendariaPrecondition(serialNo, pinCode) }
}
