/*
 * Navigates to the sensor scan screen with a sensor type and PIN code, plus a serial number that
 * may be null.
 */
package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

internal class NavigateToScanSensorAction(
    private val appState: PastaAppState
) : (String, String?, String) -> Unit {
    override fun invoke(type: String, serialNo: String?, pinCode: String) {
        appState.navController.navigateToScanSensor(type, serialNo, pinCode)
    }
}
