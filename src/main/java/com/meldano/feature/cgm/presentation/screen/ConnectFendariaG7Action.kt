package com.meldano.feature.cgm.presentation.screen

import com.meldano.feature.cgm.presentation.model.CgmSensorDevice

/**
 * Always forwards the FendariaG7 deep link, whichever device is currently pressed.
 */
@JvmInline
private value class ConnectFendariaG7Action(private val handleDeepLink: (String) -> Unit) : () -> Unit {
  override fun invoke() {
    handleDeepLink(CgmSensorDevice.FendariaG7.connectableDeviceInfoDeepLink)
  }
}
