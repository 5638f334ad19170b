/*
 * Forwards type, serial number and PIN code to navigateToScanSensor; only serialNo may be null.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToScanSensor(val appState: PastaAppState) : (String, String?, String) -> Unit {
    override fun invoke(type: String, serialNo: String?, pinCode: String) = appState.navController.navigateToScanSensor(type, serialNo, pinCode)
}
