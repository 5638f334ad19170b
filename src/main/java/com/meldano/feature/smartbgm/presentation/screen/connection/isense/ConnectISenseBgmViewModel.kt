/*
 * Runs the screen flow for pairing and registering a smart BGM over Bluetooth. On creation it
 * initializes the SDK through SmartBgmSdkManager and drops any existing connection. The screen
 * then scans, stores a chosen device with updateSelectedDevice, and calls connect, which shows
 * pairing progress and arms a 30-second timeout. Scan, connection and registration results are
 * passed through unchanged as flows from the SDK manager and use cases. updateSelectedDevice must
 * come first, because checkAlreadyPaired, connect, unregister and updateConnectedBgmInfo do
 * nothing while no device is selected.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection.isense

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import com.meldano.feature.smartbgm.domain.usecase.RegisterSmartBgmUseCase
import com.meldano.feature.smartbgm.domain.usecase.UnregisterSmartBgmUseCase
import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ConnectISenseBgmViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    smartBgmMonitor: SmartBgmMonitor,
    private val smartBgmSdkManager: SmartBgmSdkManager,
    private val registerSmartBgmUseCase: RegisterSmartBgmUseCase,
    private val unregisterSmartBgmUseCase: UnregisterSmartBgmUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Falls back to an empty string when the argument is absent, and is later passed as-is to
     * register.
     */
    private val selectedModelName = savedStateHandle.get<String>("selectedModelName") ?: ""

    private val _currentStep = MutableStateFlow(ISenseBgmConnectionStep.ONBOARDING)
    val currentStep = _currentStep.asStateFlow()

    private val _showPairingProgress = MutableStateFlow(false)
    val showPairingProgress = _showPairingProgress.asStateFlow()

    private val _showRequestPairingErrorDialog = MutableStateFlow(false)
    val showRequestPairingErrorDialog = _showRequestPairingErrorDialog.asStateFlow()

    private val isSdkInitialized = smartBgmSdkManager.isSdkInitialized
    val sdkErrorEvent = smartBgmSdkManager.errorEvent

    val isScanning = smartBgmSdkManager.isScanning

    val connectedEvent = smartBgmSdkManager.connectedEvent
    val registerErrorEvent = registerSmartBgmUseCase.errorEvent
    val registerSuccessEvent = registerSmartBgmUseCase.successEvent

    val scannedDevices = smartBgmSdkManager.scannedSmartBgms

    /**
     * SN 번호
     */
    val newSmartBgmSerialNumber = smartBgmSdkManager.newSmartBgmSerialNumber
    val smartBgm = smartBgmMonitor.smartBgm

    private var selectedDevice: BluetoothDevice? = null
    private var timer: Job? = null

    init {
        // The disconnect runs only if isSdkInitialized reads true once initSdk has returned, so a
        // failed init skips it.
        viewModelScope.launch(Dispatchers.IO) {
            // sdk 초기화를 안한 상태에서 기기 연결/해제/등 스캔 관련된 동작을 사용하면 안된다.
            smartBgmSdkManager.initSdk()

            if (isSdkInitialized.value) {
                // 초기화된 경우 기존 연결을 해제한다.
                smartBgmSdkManager.disconnect()
            }
        }
    }

    /**
     * Cancels any earlier timer first so only one timeout is pending. If the timer is not
     * cancelled within 30_000 ms, it hides the progress, shows the pairing error dialog and logs a
     * pairing-failure analytics event.
     */
    private fun startConnectDeviceTimer() {
        stopConnectDeviceTimer()
        // Created lazily and then started, so timer is assigned before the coroutine body can run.
        timer = viewModelScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            delay(30_000L)
            _showPairingProgress.value = false
            _showRequestPairingErrorDialog.value = true
            trackForEventType(
                AnalyticsEventType.healthdevice_bgm_error,
                mapOf("error_type" to "ERROR_PAIRINGFAIL"),
            )
        }
        timer?.start()
    }

    /**
     * 이미 페어링 되었는지 확인 체크
     */
    fun checkAlreadyPaired(onAlreadyPaired: (Boolean) -> Unit) {
        // With no selected device, or a null address, the callback is never invoked.
        selectedDevice?.let {
            viewModelScope.launch(Dispatchers.IO) {
                val address = it.address ?: return@launch

                // Switches to the main dispatcher so the UI callback runs on the main thread.
                withContext(Dispatchers.Main.immediate) {
                    onAlreadyPaired(smartBgmSdkManager.isPairedDevice(address))
                }
            }
        }
    }

    fun connect() {
        // Progress is shown and the timeout armed before the connect call is dispatched to IO.
        selectedDevice?.let {
            _showPairingProgress.value = true
            startConnectDeviceTimer()

            viewModelScope.launch(Dispatchers.IO) {
                smartBgmSdkManager.connect(it.address)
            }
        }
    }

    fun dismissRequestPairingErrorDialog() {
        _showRequestPairingErrorDialog.value = false
    }

    fun startScan() = viewModelScope.launch(Dispatchers.IO) {
        smartBgmSdkManager.startScan()
    }

    fun stopConnectDeviceTimer() {
        timer?.cancel()
    }

    fun stopScan() = viewModelScope.launch(Dispatchers.IO) {
        smartBgmSdkManager.stopScan()
    }

    /**
     * 등록된 ble mac 주소를 삭제한다.
     */
    fun unregister() = viewModelScope.launch(Dispatchers.IO) {
        // With no selected device, the launched coroutine finishes without unregistering anything.
        selectedDevice?.let {
            unregisterSmartBgmUseCase.unregister(it.address)
        }
    }

    /**
     * Hides the progress, then registers the model name, the given serial number and the selected
     * device's address. Nothing is registered if the device or its address is null.
     */
    fun updateConnectedBgmInfo(serialNumber: String) {
        _showPairingProgress.value = false

        viewModelScope.launch(Dispatchers.IO) {
            selectedDevice?.address?.let {
                registerSmartBgmUseCase.register(selectedModelName, serialNumber, it)
            }
        }
    }

    fun updateCurrentStep(step: ISenseBgmConnectionStep) {
        _currentStep.value = step
    }

    fun updateProgressState(isShow: Boolean) {
        // Hiding the progress also cancels the pending timeout, so the error dialog cannot pop up
        // later.
        if (isShow.not()) {
            stopConnectDeviceTimer()
        }
        _showPairingProgress.value = isShow
    }

    /**
     * Kept only in memory, not in SavedStateHandle.
     */
    fun updateSelectedDevice(device: BluetoothDevice) {
        selectedDevice = device
    }
}
