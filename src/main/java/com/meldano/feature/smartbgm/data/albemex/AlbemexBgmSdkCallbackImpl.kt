/*
 * Turns the glucose meter SDK's BLE callbacks into coroutine flows on the application scope. Each
 * callback that publishes data launches a coroutine on Dispatchers.IO and writes to a private
 * mutable flow, which is exposed read-only. Initialization state and the latest glucose records
 * are StateFlows, so collectors get the last value. Connection, disconnection, read-success and
 * error events are SharedFlows with no replay, so a collector sees only events emitted while it is
 * subscribed. Raw SDK errors are mapped to SmartBgmError, and nulls are dropped.
 */
package com.meldano.feature.smartbgm.data.albemex

import android.util.SparseArray
import com.albemex.standard.ble.IBLE_Callback
import com.albemex.standard.ble.IBLE_Device
import com.albemex.standard.ble.IBLE_Error
import com.albemex.standard.ble.IBLE_GlucoseRecord
import com.meldano.feature.smartbgm.data.model.SmartBgmError
import com.meldano.feature.smartbgm.data.model.toSmartBgmError
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.logging
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.data.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * albeMex BGM SDK 에서 콜백하는 메서드 정의
 */
@Singleton
class AlbemexBgmSdkCallbackImpl @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
) : IBLE_Callback {
    private val _isSdkInitialized: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isSdkInitialized: StateFlow<Boolean> = _isSdkInitialized.asStateFlow()

    /**
     * Emitted only from CallbackReadDeviceInfo with a non-null device, right after
     * connectedSuccessEvent.
     */
    private val _connectedDevice: MutableSharedFlow<IBLE_Device> = MutableSharedFlow()
    val connectedDevice: SharedFlow<IBLE_Device> = _connectedDevice.asSharedFlow()

    private val _bgmReadings: MutableStateFlow<List<IBLE_GlucoseRecord>> =
        MutableStateFlow(emptyList())
    val bgmReadings: StateFlow<List<IBLE_GlucoseRecord>> = _bgmReadings.asStateFlow()

    /**
     * Fires on the link-level connect callback, before device info has been read.
     * connectedSuccessEvent marks the later, successful info read.
     */
    private val _connectedEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val connectedEvent: SharedFlow<Boolean> = _connectedEvent.asSharedFlow()

    private val _disconnectedEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val disconnectedEvent: SharedFlow<Boolean> = _disconnectedEvent.asSharedFlow()

    private val _readDataSuccessEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val readDataSuccessEvent: SharedFlow<Boolean> = _readDataSuccessEvent.asSharedFlow()

    private val _connectedSuccessEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val connectedSuccessEvent: SharedFlow<Boolean> = _connectedSuccessEvent.asSharedFlow()

    /**
     * Holds nullable values so CallbackError can forward the SDK value as received. Because of
     * shareIn with Eagerly, the mapped flow subscribes at construction, so errors emitted with no
     * outside collector are still consumed.
     */
    private val _errorEvent: MutableSharedFlow<IBLE_Error?> = MutableSharedFlow()
    val errorEvent: SharedFlow<SmartBgmError> = _errorEvent
        .map { error -> error?.toSmartBgmError() }
        .filterNotNull()
        .shareIn(coroutineScope, SharingStarted.Eagerly)

    override fun CallbackConnectedDevice() {
        // With no replay or buffer, emit suspends until every current subscriber receives the
        // value. It runs in a launched coroutine so the SDK callback returns at once.
        coroutineScope.launch(Dispatchers.IO) {
            _connectedEvent.emit(true)
            logging(
                tag = "debug_smartbgm_device_callback",
                message = "albemex bgm device connected",
            )
        }
    }

    override fun CallbackDisconnectedDevice() {
        coroutineScope.launch(Dispatchers.IO) {
            // Collectors receive the disconnect no sooner than 300 ms after the callback, and the
            // log line comes before the emit.
            delay(300)
            logging(
                tag = "debug_smartbgm_device_callback",
                message = "albemex bgm device disconnected",
            )
            _disconnectedEvent.emit(true)
        }
    }

    override fun CallbackError(error: IBLE_Error?) {
        coroutineScope.launch(Dispatchers.IO) {
            // A null error is emitted here but filtered out of errorEvent. Analytics still records
            // it, with an empty error_type.
            _errorEvent.emit(error)
            logging(
                tag = "debug_smartbgm_device_callback",
                message = "albemex bgm callback error: ${error?.name}",
            )
            AnalyticsEventType.healthdevice_bgm_error.trackWithReceiver(
                mapOf("error_type" to (error?.name ?: "")),
            )
        }
    }

    override fun CallbackInitSDK(version: Int) {
        coroutineScope.launch(Dispatchers.IO) {
            // The version number is only logged and is not stored.
            _isSdkInitialized.update { true }
            logging(
                tag = "debug_smartbgm_device_callback",
                message = "albemex bgm sdk init success: version = $version",
            )
        }
    }

    override fun CallbackReadDeviceInfo(device: IBLE_Device?) {
        coroutineScope.launch(Dispatchers.IO) {
            // A null device emits nothing, so neither the success event nor the device reaches
            // collectors.
            if (device == null) return@launch

            _connectedSuccessEvent.emit(true)
            _connectedDevice.emit(device)
            logging(
                tag = "debug_smartbgm_device_callback",
                message = "albemex bgm read device info success",
            )
        }
    }

    override fun CallbackRequestRecordsComplete(records: SparseArray<IBLE_GlucoseRecord>?) {
        // This runs on the SDK's calling thread and logs "null" as the size when records is null.
        logging(
            tag = "debug_smartbgm_device_callback",
            message = "albemex bgm load records complete, records size : ${records?.size()}",
        )

        // Null or empty results leave the previous bgmReadings untouched and send no read-success
        // event.
        if (records == null || records.size() == 0) return

        coroutineScope.launch(Dispatchers.IO) {
            // Values are copied in index order, which is ascending key order for SparseArray, and
            // the keys are dropped. For example, keys {7, 3} produce [record at 3, record at 7].
            val recordsList = buildList {
                for (index: Int in 0 until records.size()) {
                    add(records.valueAt(index))
                }
            }

            // Replaces the whole list rather than appending. A list equal to the current one does
            // not re-notify StateFlow collectors, but the success event below still fires.
            _bgmReadings.update { recordsList }
            _readDataSuccessEvent.emit(true)
        }
    }

    /**
     * Only logs; no time sync is started from this callback.
     */
    override fun CallbackRequestTimeSync() {
        logging(
            tag = "debug_smartbgm_device_callback",
            message = "albemex bgm sdk request time sync",
        )
    }

    /**
     * Lets callers set the same flag that CallbackInitSDK sets, including back to false.
     */
    fun setSdkInitialized(state: Boolean) {
        _isSdkInitialized.update { state }
    }
}
