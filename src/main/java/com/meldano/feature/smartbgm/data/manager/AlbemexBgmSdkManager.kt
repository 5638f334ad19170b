/*
 * Wraps a vendor BLE glucose-meter SDK behind SmartBgmSdkManager. Scanning runs through the
 * delegated BluetoothLeController, with a callback that filters advertising data through the
 * vendor parser. Connection, record requests, unpairing and teardown go to the IBLE_Manager
 * singleton. Connection, read and error events and readings come from AlbemexBgmSdkCallbackImpl,
 * which initSdk registers with the manager before calling InitSDK. Pairing and unpairing events
 * are emitted here on the application scope, either from the pairing observation that connect
 * starts or directly after an unpair request.
 */
package com.meldano.feature.smartbgm.data.manager

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import com.albemex.standard.ble.IBLE_Manager
import com.albemex.standard.ble.IBLE_ScannerServiceParser
import com.meldano.feature.smartbgm.data.albemex.AlbemexBgmSdkCallbackImpl
import com.meldano.feature.smartbgm.data.model.BgmReading
import com.meldano.foundation.analytics.logging
import com.meldano.foundation.ble.BluetoothLeController
import com.meldano.foundation.ble.BluetoothLeControllerImpl
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.secondsToMillis
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class AlbemexBgmSdkManager @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val coroutineScope: CoroutineScope,
) : SmartBgmSdkManager,
    BluetoothLeController by BluetoothLeControllerImpl(
        context,
        null
    ) {

    /**
     * Lazy, but the event properties below read it in their initializers, so in practice it is
     * created together with the manager.
     */
    private val bgmSdkCallback by lazy { AlbemexBgmSdkCallbackImpl(coroutineScope) }

    private val deviceManager: IBLE_Manager by lazy { IBLE_Manager.getInstance() }

    /**
     * Low-latency mode with a zero report delay hands each advertisement to onScanResult at once
     * instead of batching them.
     */
    private val scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setReportDelay(0)
        .build()

    private val _isScanning = MutableStateFlow(false)
    override val isScanning = _isScanning.asStateFlow()

    private val _scannedSmartBgms = MutableStateFlow<List<ScanResult>>(emptyList())
    override val scannedSmartBgms = _scannedSmartBgms.asStateFlow()

    /**
     * These have no replay or buffer, so emit suspends until current subscribers take the value,
     * and a value emitted with no subscribers is lost.
     */
    internal val _pairedEvent = MutableSharedFlow<Boolean>()
    override val pairedEvent = _pairedEvent.asSharedFlow()

    internal val _unpairedEvent = MutableSharedFlow<Boolean>()
    override val unpairedEvent = _unpairedEvent.asSharedFlow()

    override val connectedEvent = bgmSdkCallback.connectedEvent

    override val disconnectedEvent = bgmSdkCallback.disconnectedEvent

    override val connectedSuccessEvent = bgmSdkCallback.connectedSuccessEvent

    override val readDataSuccessEvent = bgmSdkCallback.readDataSuccessEvent

    override val errorEvent = bgmSdkCallback.errorEvent

    /**
     * Collects scan results whose advertising data the albeMex parser accepts,
     * keeping one result per device address.
     */
    private val bleScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            if (result == null) return

            try {
                // A true result marks the device as one to list; if the parser throws, the error
                // is logged and this result is skipped.
                val parsed = IBLE_ScannerServiceParser.decodeDeviceAdvData(result.scanRecord?.bytes)
                if (parsed) {
                    // distinctBy keeps the first entry per address, so a later result for a known
                    // device is dropped and the stored one is never refreshed: [A] plus A' stays
                    // [A].
                    _scannedSmartBgms.update { scanned ->
                        scanned
                            .plus(result)
                            .distinctBy { it.device.address }
                    }
                }
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
        }
    }

    override val isSdkInitialized = bgmSdkCallback.isSdkInitialized

    /**
     * The callbacks are plain functions, so each emission runs in its own launched coroutine
     * because emit may suspend.
     */
    override fun observePairingState(bleAddress: String) {
        observePairingState(
            bleAddress = bleAddress,
            onPaired = {
                coroutineScope.launch(Dispatchers.IO) {
                    _pairedEvent.emit(true)
                }
            },
            onUnpaired = {
                coroutineScope.launch(Dispatchers.IO) {
                    logging(
                        "debug_smartbgm_sdk_manager",
                        "unpair emit by broadcast receiver",
                    )
                    _unpairedEvent.emit(true)
                }
            },
        )
    }

    override fun startScan() {
        // The flag is set before the delegate starts scanning, and the empty filter list lets
        // every advertisement reach bleScanCallback, where the parser does the filtering.
        _isScanning.value = true
        startScan(emptyList(), scanSettings, bleScanCallback)
    }

    override fun stopScan() {
        // Clearing on stop means each new scan starts with an empty device list.
        _scannedSmartBgms.value = emptyList()
        _isScanning.value = false
        stopScan(bleScanCallback)
    }

    override fun isPairedDevice(bleAddress: String): Boolean {
        return checkPairedDevice(bleAddress)
    }

    override fun connect(address: String) {
        logging(
            "debug_smartbgm_sdk_manager",
            "try connect $address",
        )

        // Observation is started before ConnectDevice, so a pairing change caused by this connect
        // attempt reaches the observer.
        observePairingState(address)
        deviceManager.ConnectDevice(address)
    }

    override fun unregister(address: String) {
        try {
            // The unpaired event is emitted as soon as UnPairDevice returns, separately from the
            // observer's onUnpaired path.
            coroutineScope.launch(Dispatchers.IO) {
                deviceManager.UnPairDevice(address)
                _unpairedEvent.emit(true)
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            try {
                when (throwable) {
                    is NullPointerException -> coroutineScope.launch(Dispatchers.IO) { _unpairedEvent.emit(true) }
                    else -> {}
                }
            } catch (throwable: Throwable) {
                // do nothing
            }
        }
    }

    override suspend fun disconnect() {
        logging(
            "debug_smartbgm_sdk_manager",
            "disconnect() called",
        )
        deviceManager.DisconnectDevice()
    }

    override fun destroySdk() {
        deviceManager.DestroySDK()
        // Resetting the flag lets a later initSdk run again, since initSdk returns early while the
        // flag is true.
        bgmSdkCallback.setSdkInitialized(false)
        logging(
            "debug_smartbgm_sdk_manager",
            "destroy sdk",
        )
    }

    override fun getBgmReadings(sequence: Int?) {
        // null asks for every stored record; any number is passed to RequestRecordAfterSequence
        // instead.
        when (sequence) {
            null -> deviceManager.RequestAllRecords()
            else -> deviceManager.RequestRecordAfterSequence(sequence)
        }
    }

    /**
     * Each read builds a new eagerly started flow in the application scope that stays active for
     * that scope's lifetime; times go from seconds to milliseconds, so 90 becomes 90_000.
     */
    override val newBgmReadings: StateFlow<List<BgmReading>> get() {
        return bgmSdkCallback.bgmReadings.map { records ->
            records.map {
                // Glucose values are converted to Float and times to milliseconds; sequence
                // numbers pass through unchanged.
                BgmReading(
                    it.sequenceNumber,
                    it.time.secondsToMillis(),
                    it.glucoseData.toFloat(),
                )
            }
        }.stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())
    }

    /**
     * As with newBgmReadings, each read starts a new eager shared flow in the application scope.
     * With no replay, a subscriber sees only serial numbers emitted after it subscribes.
     */
    override val newSmartBgmSerialNumber: SharedFlow<String> get() {
        return bgmSdkCallback.connectedDevice.map {
            it.mSerialNum
        }.shareIn(coroutineScope, SharingStarted.Eagerly)
    }

    override fun initSdk() {
        // The flag is set by the callback rather than here, so two calls made before it turns true
        // both run InitSDK.
        if (isSdkInitialized.value) return

        // The callback is registered before InitSDK so that the SDK's initialization result
        // reaches it.
        deviceManager.SetCallback(bgmSdkCallback)
        deviceManager.InitSDK(context)
    }
}
