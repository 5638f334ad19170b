/*
 * Gives a settings screen two read-only state streams: Bluetooth on/off status and the current
 * smart BGM. Both are passed on as they are from the injected sources, with no transformation and
 * no state of their own.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel

import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartbgm.data.model.SmartBgm
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ConnectHealthDeviceViewModel @Inject constructor(
    bluetoothStateUseCase: BleOnOffStatusUseCase,
    smartBgmMonitor: SmartBgmMonitor
) : ViewModel() {

    /**
     * Assigned once at construction, so collectors share the use case's own StateFlow.
     */
    val bluetoothOnOffState: StateFlow<BluetoothOnOffState> =
        bluetoothStateUseCase.bluetoothOnOffState
    /**
     * This is the monitor's StateFlow, so null values and updates pass through unchanged.
     */
    val smartBgm: StateFlow<SmartBgm?> = smartBgmMonitor.smartBgm
}
