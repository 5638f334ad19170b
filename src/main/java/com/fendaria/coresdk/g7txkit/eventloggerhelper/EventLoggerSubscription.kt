/*
 * Wires transmitter and Bluetooth events into an event logger and logs transmitter command results
 * and static info. initializeEventLogger starts four coroutines on the given dispatcher. Each one
 * collects a single flow (transmitter state, BLE permission, BLE state, disconnect results) into a
 * collector bound to the event logger. Only the state collector also gets the shared
 * previous-state holder, the preferences, the key-value store and the time provider.
 * logCommandResult and logTxStaticInfo are standalone helpers: the first reports accepted
 * commands, and the second throttles static-info logging through a timestamp kept in the key-value
 * store.
 */
package com.fendaria.coresdk.g7txkit.eventloggerhelper

import android.content.SharedPreferences
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.coresdk.g7txkit.txservice.models.TxEventLogInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandResult
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BleStateMonitor
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.repositories.KeyValueDAOWrapper
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import com.fendaria.coresdk.g7txkit.txservice.TxService
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.loader.BleStateFlowCollector
import app.loader.BluetoothPermissionCollector
import loader.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CodecUtils
import app.loader.RandomSource
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import loader.SeedSource
import loader.StringCodec
import loader.StringDecoder
import app.loader.TxEventLogCollector
import app.loader.TxStateLogCollector

// Keys are decoded at runtime
@JvmField
val PREFS_KEY_TX_ID: String =
    CodecUtils.decode("", ((SeedGenerator.seed() xor 0x5a8f5dfc) xor SeedRandom.seed()).toShort(), (SeedRandom.seed() xor 0x4744).toShort())
/**
 * Built once at top-level initialization: each code unit of the source is decoded in its scheme,
 * shifted down by (2 * key + index) and re-encoded. For example, with key 3 the unit at index 1
 * drops by 7. The array holds 18 units, so a longer source would throw an index-out-of-bounds
 * error.
 */
@JvmField
val TX_STATIC_INFO_KEY: String = run {
    val mixed = SeedProvider.seed() xor 0xbd8367a9.toInt()
    // Converting to Short keeps only the low 16 bits of the mixed value.
    val key = (mixed xor SeedProvider.seed()).toShort()
    val codes = IntArray(18)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val ch = cursor.next()
        val scheme = CodeUnitScheme.of(ch)
        codes[index] = scheme.encode(scheme.decode(ch) - (2 * key + index))
        index++
    }
    // Only the first index entries were filled, so only those become the string.
    String(codes, 0, index)
}

/**
 * Logs accepted Calibrate and Stop commands and ignores every other type and every rejected
 * result.
 */
internal fun logCommandResult(
    eventLogger: IEventLogger,
    userCommandResult: UserCommandResult,
    txServiceRecord: TxServiceRecord
) {
    val g7SensorReading: G7SensorReading? = txServiceRecord.currentSensorReading()
    val algorithmState: G7AlgorithmState? = g7SensorReading?.g7AlgorithmState
    // The secondary name is used only when the current reading's algorithm state is
    // ManuallyStopped; a null reading or any other state falls through to the run block.
    val algorithmStateString: String = algorithmState?.let {
        if (algorithmState is G7AlgorithmState.ManuallyStopped) {
            val secondary = algorithmState.secondary
            secondary.name
        } else null } ?: run {
        val key = (SeedSource.seed() xor 0x10ba).inv().toShort()
        val codes = IntArray(2)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val ch = cursor.next()
            val scheme = CodeUnitScheme.of(ch)
            // Each unit gets (key xor index) added, so with key 4 the unit at index 1 rises by 5;
            // the array fits two units.
            codes[index] = scheme.encode((key.toInt() xor index) + scheme.decode(ch))
            index++
        }
        String(codes, 0, index)
    }

    if (userCommandResult.accepted)
        when(userCommandResult.type) {
            UserCommandType.Calibrate -> eventLogger.logCalibrateCommand(txServiceRecord.calibrationCommandResponse)
            // A Stop result with a null stopCommandResponse logs nothing.
            UserCommandType.Stop -> txServiceRecord.stopCommandResponse?.let {
                val communicationEndTime: Long = txServiceRecord.communicationEndTime.epochTime
                val txTimeReceived: Long? = txServiceRecord.txTimeOffsetInfo?.txTimeReceived?.epochTime
                // A missing time-offset record or receive time is passed as 0.
                eventLogger.logTransmitterStopCommand(it, communicationEndTime, txTimeReceived ?: 0L, algorithmStateString)
            }
            else -> return
        }
}

/**
 * Logs transmitter static info when both a pairing start time and a record exist, then saves the
 * current time under storeKey.
 */
internal suspend fun logTxStaticInfo(
    keyValueDAOWrapper: KeyValueDAOWrapper,
    timeProvider: ITimeProvider,
    txService: TxService,
    txServiceRecord: TxServiceRecord?,
    txState: TxState,
    eventLogger: IEventLogger,
    developerLogger: IDeveloperLogger,
    g7StaticInfo: G7StaticInfo
) {
    val storeKey: String = StringDecoder.decode("", (RandomSource.seed() xor 0x4659).inv().toShort(), (RandomSource.seed() xor 0xdada).toShort())
    // An absent key counts as 0, so the first call sees a huge elapsed time and logs; a stored
    // value that isn't numeric makes toLong throw.
    val lastStoredMillis = keyValueDAOWrapper.getValue(storeKey)?.toLong() ?: 0L
    val pairingStartTime: CalculatedTime? = txService.getPairingStartTime()
    if (pairingStartTime != null && txServiceRecord != null) {
        // Outside pairing the static info is logged at most once a day
        if (!(txState is TxState.Pairing)) {
            val elapsedMillis = timeProvider.currentTime.epochTime - lastStoredMillis
            // Example: stored 1,000 and now 86,400,999 gives 86,399,999, which is under
            // 86,400,000, so nothing is logged; one millisecond later it logs.
            if (elapsedMillis < TimeUnit.DAYS.toMillis(1L)) {
                return
            } }
        eventLogger.logTransmitterStaticInfo(g7StaticInfo, txServiceRecord)
        // The time is read again after logging, and the insert overwrites the previous timestamp
        // under the same key.
        val nowMillis2 = timeProvider.currentTime.epochTime
        keyValueDAOWrapper.insert(
            KeyValue(
                storeKey,
                nowMillis2.toString()
            )
        )
    } else {
        val tag = StringCodec.decode("", (SeedRandom.seed() xor 0x5e9b).toShort(), (SeedRandom.seed() xor 0x3ce0).toShort())
        val key = (SeedSource.seed() xor 0xabeb).toShort()
        val codes = IntArray(19)
        val cursor = CharCursor("")
        var index = 0
        while (cursor.hasNext()) {
            val ch = cursor.next()
            val scheme = CodeUnitScheme.of(ch)
            codes[index] = scheme.encode(key + index + scheme.decode(ch))
            index++
        }
        // Without a pairing start time or a record, only a developer warning is written and the
        // stored timestamp is left alone.
        developerLogger.w(tag, String(codes, 0, index))
    }
}

fun initializeEventLogger(
    eventLogger: IEventLogger,
    txStateManager: ITxStateManager,
    txService: TxService,
    blePermissionMonitor: BlePermissionMonitor,
    bleStateMonitor: BleStateMonitor,
    coroutineScope: CoroutineScope,
    developerLogger: IDeveloperLogger,
    txStaticInfoPrefs: SharedPreferences,
    keyValueDAOWrapper: KeyValueDAOWrapper,
    timeProvider: ITimeProvider,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    // An ObjectRef's element starts as null; this one holder persists across all state emissions
    // and is handed only to the state collector.
    val prevTxState: Ref.ObjectRef<TxState> = Ref.ObjectRef<TxState>()

    // collect suspends until its flow completes, so each flow needs its own coroutine; collecting
    // them one after another in a single coroutine would stall the later ones.
    coroutineScope.launch(dispatcher) {
        txStateManager.txStatePublisher.collect(
            TxStateLogCollector<TxState>(
                txService,
                eventLogger, prevTxState, txStaticInfoPrefs, keyValueDAOWrapper, timeProvider, developerLogger
            )
        )
    }
    coroutineScope.launch(dispatcher) {
        blePermissionMonitor.permissionGranted.collect(BluetoothPermissionCollector<Boolean>(eventLogger))
    }
    coroutineScope.launch(dispatcher) {
        bleStateMonitor.bleStatePublisher.collect(BleStateFlowCollector(eventLogger))
    }
    coroutineScope.launch(dispatcher) {
        txService.disconnectResult.collect(TxEventLogCollector<TxEventLogInfo>(eventLogger))
    }
}
