/*
 * Tracks what the UI needs to reconnect a CGM sensor: sensor info from the remote data source, the
 * Bluetooth on/off state passed through from the use case, and whether the connect permissions are
 * granted. getReconnectableSensorInfo fetches on the IO dispatcher and writes into a private
 * mutable flow that callers see only as a read-only StateFlow. setCgmDevice hands the chosen
 * device to the controller proxy.
 */
package com.meldano.shared_feature.cgm.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.usecase.BleOnOffStatusUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReconnectSensorViewModel @Inject constructor(
    private val cgmRemoteDataSource: CgmRemoteDataSource,
    private val cgmControllerProxy: CgmControllerProxy,
    bleOnOffStatus: BleOnOffStatusUseCase,
    permissionManager: PermissionManager,
) : ViewModel() {

    /**
     * Holds null until a fetch writes a value.
     */
    private val _reconnectableSensorInfo = MutableStateFlow<ReconnectableSensorInfo?>(null)
    val reconnectableSensorInfo: StateFlow<ReconnectableSensorInfo?> = _reconnectableSensorInfo.asStateFlow()

    val bluetoothOnOffState: StateFlow<BluetoothOnOffState> = bleOnOffStatus.bluetoothOnOffState

    /**
     * Eager sharing starts collecting when the view model is created, so a value can arrive before
     * the UI subscribes; null means nothing has been emitted yet.
     */
    val permissionsGranted = permissionManager.checkPermissionsToConnectSensor().stateIn(
        viewModelScope, SharingStarted.Eagerly, null
    )

    fun setCgmDevice(cgmDevice: CgmDevice) {
        cgmControllerProxy.setCgmDevice(cgmDevice = cgmDevice)
    }

    /**
     * The returned Job lets callers wait for or cancel the fetch; each call overwrites the stored
     * info.
     */
    fun getReconnectableSensorInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        _reconnectableSensorInfo.update{ cgmRemoteDataSource.getReconnectableSensor() }
    }
}
