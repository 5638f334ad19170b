/*
 * Wraps a deep-link handler as a no-argument action that always sends the CareSensAir
 * connectable-device-info link.
 */
package com.meldano.feature.cgm.presentation.screen

import com.meldano.feature.cgm.presentation.model.CgmSensorDevice

@JvmInline
private value class ConnectCareSensAirAction(private val handleDeepLink: (String) -> Unit) : () -> Unit {
  override fun invoke() {
    handleDeepLink(CgmSensorDevice.CareSensAir.connectableDeviceInfoDeepLink)
  }
}
