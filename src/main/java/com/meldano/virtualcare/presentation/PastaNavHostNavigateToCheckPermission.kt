/*
 * Passes a type, serial number and PIN code to the permission-check screen through one app state's
 * navController.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.ConnectCgmCheckPermissionDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToCheckPermission(val appState: PastaAppState) : (String, String, String) -> Unit {
    /**
     * All three parameters are Strings, so only their position tells them apart; keep type,
     * serialNo, pinCode.
     */
    override fun invoke(type: String, serialNo: String, pinCode: String) = with(ConnectCgmCheckPermissionDestination) { appState.navController.navigateToCheckPermission(type, serialNo, pinCode) }
}
