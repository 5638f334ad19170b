/*
 * Device fields for display, with the bond state kept both as its raw value and as text.
 */
package com.meldano.feature.setting.presentation.data

data class BluetoothDeviceUiModel(
    val name: String,
    val mac: String,
    val bondState: Int,
    val bondStateStr: String,
    val type: String,
)
