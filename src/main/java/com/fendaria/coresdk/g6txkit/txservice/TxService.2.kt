package com.fendaria.coresdk.g6txkit.txservice

import android.content.Context
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecordBuilder
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g6txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g6txkit.txstatemanager.models.G6CalibrationStrategy
import com.fendaria.coresdk.transmitter.G6Delegate
import com.fendaria.coresdk.transmitter.TxManagerG6
import com.fendaria.coresdk.transmitter.command.EventType
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.persistence.G6TxControllerCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import support.CharCursor
import app.loader.CodeUnitScheme
import app.loader.CodecUtils
import support.LabelDecoder
import app.loader.SeedGenerator
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.SeedTable
import support.StringDecoder
import support.TextDecoder

class TxService(
    @JvmField val context: Context,
    @JvmField val repository: TxServiceRepository,
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val developerLogger: IDeveloperLogger,
    @JvmField val calibrationStrategy: G6CalibrationStrategy
) : ITxService, G6Delegate, G6UserCommandDelegate {

    // In-service data/state management objects
    @JvmField
    var commandState: CommandState? = null

    lateinit var txManager: TxManagerG6
    lateinit var recordBuilder: TxCommRecordBuilder

    // Event logging
    lateinit var eventLogger: IEventLogger

    lateinit var eventLogInfo: TxEventLogInfo

    // connection flows
    @JvmField
    val commRecordFlow = MutableStateFlow<TxCommRecord?>(null)

    @JvmField
    val connectedFlow = MutableStateFlow(false)

    @JvmField
    val eventLogInfoFlow = MutableStateFlow<TxEventLogInfo?>(null)

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> dispatch(
        fc: Int,
        vararg args: Any?
    ): T {
        val code = fc % (SeedProvider.value() xor 0x5748c38c)
        when (code) {
            1 -> {
                return eventLogInfoFlow.filterNotNull() as T
            }

            2 -> {
                return eventLogInfoFlow as T
            }

            385 -> {
                val state = args[0] as BleAdapterState

                // decodes the message prefix
                val messageKey = (SeedRandom.value() xor 0xba30).toShort()
                val messageStep = (SeedRandom.value() xor 0x1657).inv().toShort()
                val messageChars = IntArray(39)
                val messageCursor = CharCursor("")
                var messageLength = 0
                while (messageCursor.hasNext()) {
                    val codePoint = messageCursor.next()
                    val scheme = CodeUnitScheme.forCodePoint(codePoint)
                    messageChars[messageLength] =
                        scheme.encode(scheme.decode(codePoint) - (messageKey + messageLength) + messageStep)
                    messageLength++
                }
                val message = String(messageChars, 0, messageLength) + state

                // decodes the log tag
                val tagKey = (SeedProvider.value() xor 0x6c60).inv().toShort()
                val tagChars = IntArray(9)
                val tagCursor = CharCursor("")
                var tagLength = 0
                while (tagCursor.hasNext()) {
                    val codePoint = tagCursor.next()
                    val scheme = CodeUnitScheme.forCodePoint(codePoint)
                    tagChars[tagLength] = scheme.encode(scheme.decode(codePoint) + 3 * tagKey + tagLength)
                    tagLength++
                }
                developerLogger.d(String(tagChars, 0, tagLength), message)
                return null as T
            }

            750 -> {
                repository.deletePairingStart()
                developerLogger.i(
                    StringDecoder.decode("", (SeedTable.value() xor 0x2164).toShort()),
                    CodecUtils.decode(
                        "",
                        (SeedGenerator.value() xor 0x1867).toShort(),
                        (SeedGenerator.value() xor 0x5f39).toShort()
                    )
                )
                return Unit as T
            }

            1012 -> {
                val txId: String? = if (isReady() && txManager.hasTxController) {
                    getTransmitterId()
                } else {
                    val cache: G6TxControllerCache? = repository.loadTxControllerMetadata()
                    cache?.txId
                }
                if (txId == null) {
                    return null as T
                }
                val pairingStartTime: CalculatedTime? = repository.getPairingStartTime(txId)
                if (pairingStartTime != null) {
                    return TxPairingStartRecord(pairingStartTime, txId) as T
                }
                val entity: PairingStartTimeEntity? = repository.getLatestPairingStartTime()
                if (entity != null) {
                    return TxPairingStartRecord(CalculatedTime(entity.time, entity.certainty), entity.txId) as T
                }

                // decodes the log tag
                val tagKey = (SeedRandom.value() xor 0x783a).inv().toShort()
                val tagChars = IntArray(9)
                val tagCursor = CharCursor("")
                var tagLength = 0
                while (tagCursor.hasNext()) {
                    val codePoint = tagCursor.next()
                    val scheme = CodeUnitScheme.forCodePoint(codePoint)
                    tagChars[tagLength] = scheme.encode(scheme.decode(codePoint) - (tagKey + tagLength))
                    tagLength++
                }
                developerLogger.e(
                    String(tagChars, 0, tagLength),
                    LabelDecoder.decode("", (SeedRandom.value() xor 0xde2b).toShort())
                )
                return null as T
            }

            1041 -> {
                return withContext(dispatcher) { fetchTxStateInfoBlock() } as T
            }

            1299 -> {
                return calibrationStrategy as T
            }

            1378 -> {
                val g6EventType = args[0] as EventType
                txManager.txController.getClientSessionEvent(g6EventType)

                // decodes the log tag
                val tagKey = (SeedRandom.value() xor 0xf05f).toShort()
                val tagStep = (SeedRandom.value() xor 0x4538).inv().toShort()
                val tagChars = IntArray(9)
                val tagCursor = CharCursor("")
                var tagLength = 0
                while (tagCursor.hasNext()) {
                    val codePoint = tagCursor.next()
                    val scheme = CodeUnitScheme.forCodePoint(codePoint)
                    tagChars[tagLength] =
                        scheme.encode(scheme.decode(codePoint) - ((tagLength * tagStep) xor tagKey.toInt()))
                    tagLength++
                }
                val tag = String(tagChars, 0, tagLength)
                developerLogger.i(
                    tag,
                    TextDecoder.decode("", (SeedProvider.value() xor 0x355d).inv().toShort())
                )
                return null as T
            }

            1393 -> {
                return commandState as T
            }

            1395 -> {
                return connectedFlow.asStateFlow() as T
            }

            1699 -> {
                return repository.getFirstRecord(args[0] as String, TxCommState.TxFailure) as T
            }

            1779 -> {
                return repository.getInSessionSensorRecord(args[0] as String, args[1] as Long) as T
            }

            1850 -> {
                return repository.getLatestRecord(args[0] as String, TxCommState.AuthFailure, args[1] as Long) as T
            }

            1855 -> {
                return repository.getLastInSessionReading(args[0] as String) as T
            }

            1856 -> {
                return repository.getLatestRecord(args[0] as String, TxCommState.Nominal) as T
            }

            1857 -> {
                return repository.getLatestRecord(args[0] as String, TxCommState.Nominal, args[1] as Long) as T
            }

            1876 -> {
                return repository.getLatestTxCommRecord(args[0] as String) as T
            }

            1879 -> {
                return repository.getLatestSensorReading(args[0] as String?) as T
            }

            1885 -> {
                return commRecordFlow.filterNotNull() as T
            }

            else -> return (this.dispatchRest(code, *args)) as T
        }
    }

    companion object {
        private const val EMPTY = ""
    }
}
