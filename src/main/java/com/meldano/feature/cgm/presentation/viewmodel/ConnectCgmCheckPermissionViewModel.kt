/*
 * Provides the permission-check screen with the Bluetooth on/off state and whether the app is
 * exempt from battery optimizations. The Bluetooth state comes straight from the use case. The
 * battery flag is only a snapshot and changes only when it is refreshed explicitly. It also passes
 * the news that the BLE permission was granted on to FendariaManager.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.data.cgm.fendaria.FendariaManager
import com.meldano.global.domain.permission.IgnoringBatteryOptimizationsUseCase
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ConnectCgmCheckPermissionViewModel @Inject constructor(
    private val batteryOptimizations: IgnoringBatteryOptimizationsUseCase,
    private val fendariaManager: FendariaManager,
    ble: BleOnOffStatusUseCase,
) : ViewModel() {

    /**
     * Passes the use case's flow through as it is, and null is a possible value.
     */
    val bluetoothOnOffState: StateFlow<BluetoothOnOffState?> = ble.bluetoothOnOffState

    /**
     * Read once at construction; later changes made in system settings show up only after
     * setIgnoringBatteryOptimizationsState is called.
     */
    private val _ignoringBatteryOptimizationsState = MutableStateFlow(isIgnoringBatteryOptimizations())
    val ignoringBatteryOptimizationsState = _ignoringBatteryOptimizationsState.asStateFlow()

    private fun isIgnoringBatteryOptimizations(): Boolean =
        batteryOptimizations.isIgnoringBatteryOptimizations()

    /** 블루투스 권한이 허용됐음을 Fendaria 관련 로직에 알립니다. */
    fun notifyBlePermissionGranted() {
        fendariaManager.notifyBlePermissionGranted()
    }

    /**
     * Queries the use case again and pushes the current answer to observers.
     */
    fun setIgnoringBatteryOptimizationsState() {
        _ignoringBatteryOptimizationsState.value = isIgnoringBatteryOptimizations()
    }
}
