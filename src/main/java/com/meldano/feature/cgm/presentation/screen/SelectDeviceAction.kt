package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.MutableState

import com.meldano.feature.cgm.presentation.model.CgmSensorDevice

// Marks the given device as the pressed one in the screen's state.
private class SelectDeviceAction(
  private val device: CgmSensorDevice,
  private val pressedDevice: MutableState<CgmSensorDevice?>,
) : () -> Unit {
  /**
   * Pressing another device overwrites the earlier choice, since the state holds at most one
   * device.
   */
  override fun invoke() {
    pressedDevice.value = device
  }
}
