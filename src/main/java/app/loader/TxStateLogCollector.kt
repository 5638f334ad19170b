/*
 * Logs transmitter state changes as they are collected from a flow. Every emission first logs the
 * devices attached to the service's latest record. A Pairing state stores its transmitter id in
 * SharedPreferences when it differs from the stored id. A Paired state logs the transmitter's
 * static info, or writes a developer warning when that info cannot be gathered, and then logs each
 * command result against the latest record. The shared stateRef carries the state from one
 * emission to the next and is overwritten at the end of every emit.
 */
package app.loader

import android.content.SharedPreferences
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getCommandResults
import com.fendaria.cgmfoundation.systemstate.txsessionstate.getTxId
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.persistence.repositories.KeyValueDAOWrapper
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logCommandResult
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTransmitterConnectedDevices
import com.fendaria.coresdk.g7txkit.eventloggerhelper.logTxStaticInfo
import com.fendaria.coresdk.g7txkit.txservice.TxService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * stateRef is shared with the caller, so the caller can also read the most recently logged state.
 */
class TxStateLogCollector<T>(
    val txService: TxService,
    val eventLogger: IEventLogger,
    val stateRef: Ref.ObjectRef<TxState>,
    val preferences: SharedPreferences,
    val keyValueDao: KeyValueDAOWrapper,
    val timeProvider: ITimeProvider,
    val devLogger: IDeveloperLogger
) : FlowCollector<TxState> {

    override suspend fun emit(value: TxState) {
        // Builds the tag that the developer warning below is logged under.
        val tagSeed = TagKeySource.value()
        val tag = ReflectLoader.decode(
            "",
            ((tagSeed.inv() and 0x496f) or (0x496f.inv() and tagSeed)).toShort()
        )
        // The latest record is fetched once per emission and reused by the device, static-info and
        // command-result logging, so all three see the same record.
        val latestRecord = this.txService.getLatestRecord()
        this.eventLogger.logTransmitterConnectedDevices(latestRecord?.deviceList)
        // States other than Paired and Pairing only log devices and update stateRef.
        if (!(value is TxState.Paired)) {
            if (value is TxState.Pairing) {
                // Decodes the preferences key
                val keyShift = (PrefKeySource.value() xor 0xffffb3a9.toInt()).toShort().toInt()
                val keyChars = IntArray(15)
                val keyCursor = CodePointCursor("")
                var keyLength = 0
                while (keyCursor.hasNext()) {
                    val code = keyCursor.next()
                    val codec = CharCodec.forCode(code)
                    // Because x and x and x or x both equal x, each code point is lowered by twice
                    // keyShift plus its index; with keyShift 3, the character at index 2 drops by
                    // 8.
                    keyChars[keyLength] = codec.encode(codec.decode(code) - ((keyShift and keyShift) + (keyShift or keyShift) + keyLength))
                    keyLength++
                }
                val txIdKey = String(keyChars, 0, keyLength)
                // When no id is stored, the default value is compared instead, so any id that
                // differs from it is written.
                val storedTxId = this.preferences.getString(txIdKey, "")
                if (value.getTxId() != storedTxId) {
                    // apply() updates the in-memory preferences at once and writes them to disk
                    // asynchronously, so a later getString in this process already sees the new
                    // id.
                    this.preferences.edit().putString(txIdKey, value.getTxId()).apply()
                    value.getTxId()
                    // Decodes a message that is not used further
                    val messageSeed = MessageKeySource.value()
                    val messageMask = ((messageSeed.inv() and 0x635c) or (0x635c.inv() and messageSeed)).toShort().toInt()
                    val messageStep = (MessageKeySource.value() xor 0x67b9).toShort().toInt()
                    val messageChars = IntArray(24)
                    val messageCursor = CodePointCursor("")
                    var messageLength = 0
                    while (messageCursor.hasNext()) {
                        val code = messageCursor.next()
                        val codec = CharCodec.forCode(code)
                        messageChars[messageLength] = codec.encode(((messageLength * messageStep) xor messageMask) + codec.decode(code))
                        messageLength++
                    }
                    String(messageChars, 0, messageLength)
                }
            }
        } else {
            // Static info is logged only when an earlier emission has left a state in stateRef.
            val state = this.stateRef.element
            if (state != null) {
                val pairingStartTime = this.txService.getPairingStartTime()
                // Static info is read only when both the pairing start time and the latest record
                // exist.
                val transmitterStaticInfo = if (pairingStartTime != null && latestRecord != null) this.txService.transmitterStaticInfo else null
                // If any one of the three values is missing, a warning is logged and nothing is
                // passed to logTxStaticInfo.
                if (pairingStartTime == null || latestRecord == null || transmitterStaticInfo == null) {
                    val developerLogger = this.devLogger
                    // Decodes the warning message
                    val warnSeed = MessageKeySource.value()
                    val warnShift = ((warnSeed.inv() and 0x24d5) or (0x24d5.inv() and warnSeed)).toShort().toInt()
                    val warnChars = IntArray(19)
                    val warnCursor = CodePointCursor("")
                    var warnLength = 0
                    while (warnCursor.hasNext()) {
                        val code = warnCursor.next()
                        val codec = CharCodec.forCode(code)
                        warnChars[warnLength] = codec.encode(warnShift + warnLength + codec.decode(code))
                        warnLength++
                    }
                    developerLogger.w(tag, String(warnChars, 0, warnLength))
                } else {
                    // Receives the previous state from stateRef rather than the Paired value now
                    // being handled.
                    logTxStaticInfo(this.keyValueDao, this.timeProvider, this.txService, latestRecord, state, this.eventLogger, this.devLogger, transmitterStaticInfo)
                }
            }
            val commandResultList = value.txSessionState.getCommandResults()
            if (commandResultList != null) {
                // Each result is logged only when a latest record exists; with no record, the
                // lambda returns null and nothing is logged. The list that map produces is
                // discarded.
                commandResultList.map { result -> latestRecord?.let { logCommandResult(this.eventLogger, result, it) } }
            }
        }
        // Runs on every branch, so the next emission sees this value as its previous state.
        this.stateRef.element = value
    }
}
