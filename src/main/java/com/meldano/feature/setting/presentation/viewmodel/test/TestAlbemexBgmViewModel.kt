/*
 * Hilt view model that exposes a smart BGM SDK manager's flows to a test screen and forwards scan,
 * connect, pairing, reading and unregister requests to it. The SDK is initialised at construction,
 * so the screen can call into it right away. Scan calls run directly, while the other calls launch
 * in viewModelScope and return their Job.
 */
package com.meldano.feature.setting.presentation.viewmodel.test

import android.bluetooth.le.ScanResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.feature.smartbgm.data.manager.SmartBgmSdkManager
import com.meldano.feature.smartbgm.data.model.BgmReading
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class TestAlbemexBgmViewModel @Inject constructor(
    private val smartBgmSdkManager: SmartBgmSdkManager,
) : ViewModel() {

    val newSmartBgmSerialNumber: SharedFlow<String> = smartBgmSdkManager.newSmartBgmSerialNumber // connect 성공 후 SerialNumber

    val isSdkInitialized: StateFlow<Boolean> = smartBgmSdkManager.isSdkInitialized // 초기화

    val scannedDevices: StateFlow<List<ScanResult>> = smartBgmSdkManager.scannedSmartBgms // 연결 후보 장치 목록 (ScanResult)

    val newBgmReadings: StateFlow<List<BgmReading>> = smartBgmSdkManager.newBgmReadings // 새로운 BGM 리딩 데이터

    val unpairedEvent: SharedFlow<Boolean> = smartBgmSdkManager.unpairedEvent // 언페어링

    init {
        smartBgmSdkManager.initSdk()
    }

    fun scan(onScanStart: () -> Unit) {
        smartBgmSdkManager.startScan()
        // The callback runs as soon as startScan returns, not when devices appear in
        // scannedDevices.
        onScanStart()
    }

    fun stopScan(onStopScan:() -> Unit = {}) {
        smartBgmSdkManager.stopScan()
        onStopScan()
    }

    fun connect(address:String, onStart:() -> Unit, onConnected: () -> Unit): Job = viewModelScope.launch {
        onStart()
        smartBgmSdkManager.connect(address)

        // A SharedFlow never completes, so this Job stays active until it is cancelled or the view
        // model is cleared. onConnected fires for every serial number emitted, including those
        // from later connections.
        newSmartBgmSerialNumber.collectLatest {
            onConnected()
        }
    }

    /**
     * Runs on the IO dispatcher, as do the calls below.
     */
    fun disconnect(): Job = viewModelScope.launch(Dispatchers.IO) {
        smartBgmSdkManager.disconnect()
    }

    fun observePairingState(bleAddress: String): Job = viewModelScope.launch(Dispatchers.IO) {
        smartBgmSdkManager.observePairingState(bleAddress)
    }

    fun getBgmReadings(sequence: Int?): Job = viewModelScope.launch(Dispatchers.IO) {
        smartBgmSdkManager.getBgmReadings(sequence)
    }

    fun unregister(address: String): Job = viewModelScope.launch(Dispatchers.IO) {
        smartBgmSdkManager.unregister(address)
    }

}
