/*
 * Navigates the app's nav controller to the CGM permission-check destination using a type, serial
 * number and PIN code.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.cgm.presentation.navigation.ConnectCgmCheckPermissionDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToCheckPermissionAction(
    private val appState: PastaAppState
) : (String, String, String) -> Unit {
    /**
     * The arguments are passed through in the same order: type, then serial number, then PIN code.
     */
    override fun invoke(type: String, serialNo: String, pinCode: String) {
        with(ConnectCgmCheckPermissionDestination) {
            appState.navController.navigateToCheckPermission(type, serialNo, pinCode)
        }
    }
}
