/*
 * Declares the contract for driving a Bluetooth LE glucose meter through scanning, pairing,
 * connecting and reading measurements. Callers invoke the commands and observe outcomes through
 * flows. StateFlow members hold current values such as scan results, scanning status and readings,
 * while SharedFlow members emit one-off events, new serial numbers and errors. disconnect is the
 * only suspending command.
 */
package com.meldano.feature.smartbgm.data.manager

import android.bluetooth.le.ScanResult
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.feature.smartbgm.data.model.SmartBgmError
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * SmartBGM 장치 관리 인터페이스
 */
interface SmartBgmSdkManager {

    // SDK 수명 주기
    val isSdkInitialized: StateFlow<Boolean>
    /**
     * Holds raw Android ScanResult objects, so consumers read the device address and advertising
     * data through the platform BLE API.
     */
    val scannedSmartBgms: StateFlow<List<ScanResult>>
    val isScanning: StateFlow<Boolean>

    fun initSdk()
    fun destroySdk()

    // 페어링 관리
    val pairedEvent: SharedFlow<Boolean>
    val unpairedEvent: SharedFlow<Boolean>

    fun isPairedDevice(bleAddress: String): Boolean
    fun unregister(address: String)

    // 스캔 관리
    val newSmartBgmSerialNumber: SharedFlow<String>

    fun startScan()
    fun stopScan()

    // 연결 관리
    val connectedEvent: SharedFlow<Boolean>
    val connectedSuccessEvent: SharedFlow<Boolean>
    val disconnectedEvent: SharedFlow<Boolean>

    fun connect(address: String)
    suspend fun disconnect()

    // 측정값 관리
    val readDataSuccessEvent: SharedFlow<Boolean>
    val newBgmReadings: StateFlow<List<BgmReading>>

    fun getBgmReadings(sequence: Int? = null)

    fun observePairingState(bleAddress: String)

    // SDK 에러
    val errorEvent: SharedFlow<SmartBgmError>
}
