/*
 * Forwards transmitter state, Bluetooth permission, Bluetooth adapter state and connection records
 * from several flows into an event logger. initializeEventLogger starts five coroutines in the
 * given scope, and each collects one flow for as long as the scope lives. Transmitter state and
 * comm records are handled on Main, while permission and adapter state are handled on IO. A
 * mutable holder for the previous transmitter state is shared across calls to handleTxState, so it
 * persists between emissions.
 */
package com.fendaria.coresdk.g6txkit.eventloggerhelper

import android.content.SharedPreferences
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BleStateMonitor
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import com.fendaria.coresdk.g6txkit.txservice.TxService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.loader.KeyProvider
import app.loader.KeySource
import app.loader.StringCipher

// The key is stored encoded and decoded once when the class is initialised.
@JvmField
val PREFS_KEY_TX_ID: String = run {
    // The mask and the two KeySource values are combined by XOR into two shorts that are handed to
    // the decoder. The two KeySource calls are kept separate and in order, as first and second.
    val mask = KeyProvider.key() xor 0x5748d0af
    val first = KeySource.key()
    val second = KeySource.key()
    StringCipher.decode("", (first xor 0x5a9e).toShort(), (mask xor second).toShort())
}

@Suppress("LongParameterList")
fun initializeEventLogger(
    eventLogger: IEventLogger,
    txStateManager: ITxStateManager,
    txService: TxService,
    blePermissionMonitor: BlePermissionMonitor,
    bleStateMonitor: BleStateMonitor,
    coroutineScope: CoroutineScope,
    developerLogger: IDeveloperLogger,
    txStaticInfoPrefs: SharedPreferences,
) {
    // The holder is created once per call and captured by the collector lambda, so handleTxState
    // gets the same holder on every emission.
    val previousState: Ref.ObjectRef<TxState?> = Ref.ObjectRef()
    coroutineScope.launch(Dispatchers.Main) {
        txStateManager.txStatePublisher.collect {
            handleTxState(
                txState = it,
                previousState = previousState,
                txStaticInfoSharedPreferences = txStaticInfoPrefs,
                txService = txService,
                eventLogger = eventLogger,
                developerLogger = developerLogger,
            )
        }
    }

    coroutineScope.launch(Dispatchers.IO) {
        blePermissionMonitor.permissionGranted.collect { isGranted ->
            eventLogger.logBluetoothPermissionState(isGranted)
        }
    }

    coroutineScope.launch(Dispatchers.IO) {
        bleStateMonitor.bleStatePublisher.collect { bleState ->
            when (bleState) {
                // Each adapter state becomes its own Bluetooth state entry, OFF and ON to
                // different constants.
                BleState.OFF -> eventLogger.logBluetoothState(logEntry = BLUETOOTH_OFF)
                BleState.ON -> eventLogger.logBluetoothState(logEntry = BLUETOOTH_ON)
            }
        }
    }

    coroutineScope.launch(Dispatchers.Main) {
        // Each comm record yields two entries, connection status then the last disconnection
        // result, both logged by enum name. The Exception is passed as data tagging the source and
        // is not thrown.
        txService.latestTxCommRecordFlow.collect { commRecord ->
            eventLogger.logEventWithDate(
                logEntry = BLUETOOTH_CONNECTION_STATE,
                data = commRecord.deviceConnectionStatus.name,
                dataException = Exception("Latest Tx comm record received by core"),
            )
            eventLogger.logEventWithDate(
                logEntry = BLUETOOTH_DISCONNECTION_REASON,
                data = commRecord.latestDisconnectionResult.name,
                dataException = Exception("Latest Tx comm record received by core"),
            )
        }
    }

    coroutineScope.launch(Dispatchers.Main) {
        txService.disconnectResult.collect { disconnectResult ->
            if (disconnectResult != null) {
                eventLogger.logEventWithDate(
                    logEntry = BLUETOOTH_DISCONNECTION_REASON,
                    data = disconnectResult.name,
                    dataException = Exception("Disconnect reason event received by core"),
                )
            }
        }
    }
}
