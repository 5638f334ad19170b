package com.fendaria.coresdk.g6txkit.txservice

import android.content.Context
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecordBuilder
import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g6txkit.txstatemanager.models.G6CalibrationStrategy
import com.fendaria.coresdk.transmitter.G6Configuration
import com.fendaria.coresdk.transmitter.G6Delegate
import com.fendaria.coresdk.transmitter.TxManagerG6
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Date

class TxService(
    private val context: Context,
    private val scope: CoroutineScope,
    private val txServiceRepository: TxServiceRepository,
    private val developerLogger: IDeveloperLogger,
    private val txTickTimeProvider: ITxTickTimeProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private var eventLoggerInstance: IEventLogger,
    private val g6Config: G6Configuration,
    private val g6CalibrationStrategy: G6CalibrationStrategy
) : ITxService, G6Delegate, G6UserCommandDelegate {

    companion object {
        private const val maxAgeMillis: Long = 15552000000L
        private const val TAG: String = ""
    }

    override var commandState: CommandState? = null

    private var txCommRecordBuilder: TxCommRecordBuilder = TxCommRecordBuilder()

    private val txCommRecordChannel: MutableStateFlow<TxCommRecord?> = MutableStateFlow(null)

    private val communicationStateChannel: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val eventLogInfoFlow: MutableStateFlow<TxEventLogInfo?> = MutableStateFlow(null)

    private var txEventLogInfo: TxEventLogInfo = TxEventLogInfo()

    private lateinit var txManager: TxManagerG6

    init {

        scope.launch(dispatcher) {
            launch {
                commandState()
            }
            launch {
                txServiceRepository.sharedTimeOffset {
                    txTickTimeProvider.signalKnownTxSystemSessionOffsets(it)
                }
            }
        }
    }

    override suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G6SensorReading> =
        txServiceRepository.getSensorReadings(startTime, endTime)

    override suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G6SensorReading> =
        txServiceRepository.getSensorReadings(txId, startTime, endTime)

    override suspend fun getSensorReadings(txId: String): List<G6SensorReading> =
        txServiceRepository.getSensorReadings(txId)

    private fun commandState() {
        txServiceRepository.sharedTxService {
            txEventLogInfo = it.toTxEventLoggerInfo()

            if (isValid(it)) {
                txCommRecordBuilder.attestationStorage(it.attestationStorage).creationDate(it.creationDate)

                txCommRecordBuilder = TxCommRecordBuilder()
                    .systemSession(it.systemSession)
                    .isActive(true)

                if (it.attestationStorage == null) {
                    stopTxAdapter(it.systemSession)
                } else {
                    runTxAdapter(it.attestationStorage, it.systemSession, it.isExpired())
                }
            } else {
                txCommRecordBuilder = TxCommRecordBuilder()

                stopTxAdapter(it.systemSession)
            }
            updateCommunicationState(it.isInAppCommActive)
            updateTxEventLoggerInfo(it.toTxEventLoggerInfo())
        }
    }

    override suspend fun clearSharedSystemSessionInfo() {
        developerLogger.d(this, "Dumping shared state")
        txServiceRepository.setSharedTxService { null }
    }

    override suspend fun removeSystemSessionInfo(systemSession: SystemSession) {
        txServiceRepository.getSharedTxService {
            if (it != null &&
                it.systemSession == systemSession) {
                clearSharedSystemSessionInfo()
            }
        }
    }

    override suspend fun updateCommunicationState(isTxCommActive: Boolean) {

        txServiceRepository.updateSharedTxService {
            it?.copy(
                isInAppCommActive = isTxCommActive
            )
        }

        communicationStateChannel.emit(isTxCommActive)
    }

    override suspend fun updateTxEventLoggerInfo(txEventLogInfo: TxEventLogInfo) {
        this.txEventLogInfo = txEventLogInfo
        eventLogInfoFlow.emit(this.txEventLogInfo)

        if (txEventLogInfo.attestationKeyGradeInRawValue != null) {
            val attestationKeyAndroid = txEventLogInfo.attestationKeyGradeInRawValue as AttestationKeyAndroid
            val keyGradeRawValue = attestationKeyAndroid.keyAttestationDevelopmentGradeRawValue
            transmitScope {
            }
        }

        eventLoggerInstance.processEvent(EventLoggerFactory.oobEventLog(txEventLogInfo).payload)
    }

    private fun isValid(txInfo: TxServiceEntry): Boolean {
        val now = getSystemTimeOfNowInMillis()

        return !txInfo.creationDate.after(Date(now - maxAgeMillis))
    }

    private fun runTxAdapter(
        attestationStorage: AttStorage,
        systemSession: SystemSession,
        isExpired: Boolean
    ) {
        scope.launch(dispatcher) {
            setup(attestationStorage, systemSession, isExpired)
        }
        startTxAdapter()
    }

    private fun startTxAdapter() {
        developerLogger.i(this, txManager.systemSessionInformationFlow().toString() +" starting TxManager")

        txManager?.start()

        txManager?.registerG6Delegate(this)

        txManager?.registerUserCommandDelegate(this)
    }

    private fun stopTxAdapter(systemSession: SystemSession?) {
        developerLogger.v(this, systemSession.toString() + " systemSessionInformationFlow().")

        if (txManager?.systemSessionInformationFlow() != null) {
            txManager?.stop()
            removeTxDelegate()
        }

        developerLogger.v(this, systemSession.toString() + " stopping TxManager.")

        txManager?.stop()

        txManager?.removeG6Delegate()

        txManager?.removeG6UserCommandDelegate()
    }

    override fun removeAttestationResponseDelegate() {
        txManager?.removeAttestationResponseDelegate()
    }

    override fun removeTxDelegate() {
        txManager?.removeG6UserCommandDelegate()
        txManager?.removeG6Delegate()
        txManager?.removeAttestationResponseDelegate()
    }

    override fun clear() {
        removeTxDelegate()
    }

    private fun transmitScope(executable: TxManagerG6.() -> Unit) = txManager.executable()
}
