/*
 * Supplies Compose state holding the selected sensor device, starting empty so that no device is
 * selected.
 */
package com.meldano.feature.cgm.presentation.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.meldano.feature.cgm.presentation.model.CgmSensorDevice

private object SelectedCgmDeviceState : () -> MutableState<CgmSensorDevice?> {
  override fun invoke(): MutableState<CgmSensorDevice?> {
    // Each call builds a separate state object.
    return mutableStateOf<CgmSensorDevice?>(null)
  }
}
