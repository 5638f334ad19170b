package com.fendaria.coresdk.g6txkit.txservice

import android.content.Context

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.PairingPinStrategy
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecordBuilder
import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g6txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxStateInfo
import com.fendaria.coresdk.g6txkit.txstatemanager.models.G6CalibrationStrategy
import com.fendaria.coresdk.transmitter.G6BatteryStatus
import com.fendaria.coresdk.transmitter.G6CalibrationBounds
import com.fendaria.coresdk.transmitter.G6CommandCancelledReason
import com.fendaria.coresdk.transmitter.G6CommunicationError
import com.fendaria.coresdk.transmitter.G6Configuration
import com.fendaria.coresdk.transmitter.G6Delegate
import com.fendaria.coresdk.transmitter.G6Reading
import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StaticInfo
import com.fendaria.coresdk.transmitter.G6StopSensorStatus
import com.fendaria.coresdk.transmitter.G6TxController
import com.fendaria.coresdk.transmitter.TxManagerG6
import com.fendaria.coresdk.transmitter.auth.AuthBondStrategy
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError
import com.fendaria.coresdk.transmitter.command.EventType
import com.fendaria.coresdk.transmitter.command.G6CalibrationStatus
import com.fendaria.coresdk.transmitter.command.G6Diagnostic
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.SensorCode
import com.fendaria.coresdk.transmitter.command.UserCommand

import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * Transmitter service: implements the transmitter and service interfaces, keeps the
 * command and communication state, stores transmitter records, and provides the
 * companion factory that builds a service.
 */
class TxService(
        private val context: Context,
        private val scope: CoroutineScope,
        private val repository: TxServiceRepository,
        private val developerLogger: IDeveloperLogger,
        private val tickTimeProvider: ITxTickTimeProvider,
        private var commRecordBuilder: TxCommRecordBuilder = TxCommRecordBuilder(tickTimeProvider),
        private var eventLogger: IEventLogger,
        private val g6Config: G6Configuration,
        private val strategy: G6CalibrationStrategy) : ITxService, G6Delegate, G6UserCommandDelegate {

    private var currentCommandState: CommandState? = null
    private lateinit var txManager: TxManagerG6

    private val latestCommRecord = MutableStateFlow(commRecordBuilder.build())
    private val communicationState = MutableStateFlow(false)

    private var eventLogInfo = TxEventLogInfo()

    internal val disconnectResultChannel: MutableStateFlow<TxEventLogInfo> = MutableStateFlow(TxEventLogInfo())
    internal val disconnectResult: Flow<TxEventLogInfo> get() = disconnectResultChannel

    private val blePermissionMonitor: BlePermissionMonitor
        get() = InjectedValues.get(BlePermissionMonitor::class)

    // Pin handling used for pairing, chosen from the configured bond strategy
    private val pairingPinStrategy: PairingPinStrategy
        get() = when (g6Config.authBondStrategy) {
            AuthBondStrategy.Default -> PairingPinStrategy.NoPin
            AuthBondStrategy.AppKeyPINNoUserInteraction -> PairingPinStrategy.AutoSetPin
        }

    override val communicationStateFlow: Flow<Boolean> get() = communicationState
    override val commandState: CommandState? get() = currentCommandState
    override val transmitterId: String? get() = txManager.transmitterID
    override val txController: G6TxController?
        get() = if (::txManager.isInitialized) txManager.getTxController() as? G6TxController else null
    override val calibrationStrategy: G6CalibrationStrategy get() = strategy
    override val pendingCommands: List<UserCommand>? get() = null
    override val transmitterStaticInfo: G6StaticInfo? get() = txManager.staticInfo
    override fun getClientSessionEvent(eventType: EventType) = Unit
    override fun getTxPrivateData(txId: String): Pair<G6Diagnostic, G6Diagnostic>? = txManager.getPrivateTxDataFromTxManager(txId)

    private fun isReady() = ::txManager.isInitialized && txController != null

    private fun timeProvider(): ITimeProvider = InjectedValues.get(ITimeProvider::class)

    private fun adjustTime(time: CalculatedTime): CalculatedTime =
            time.adjustTimestampForRollover(timeProvider().now().systemTimeMs.value)

    //===================== TX related commands =====================//
    override suspend fun queueStartSensor(sensorCode: SensorCode, mode: UserCommand.CommandType?) {
        if (!isReady() || txController?.isTxBusy() == true) {
            return
        }

        when (mode) {
            UserCommand.CommandType.TIME_DIFF -> {
                txManager.queueStartTimeDiffSensor(sensorCode, null)
            }
            else -> {
                txManager.queueNormalStartSensor(sensorCode, null)
            }
        }
        commRecordBuilder.withSessionStart()
    }

    override fun queueCalibrate(meterValue: UInt) {
        if (!isReady() || txController?.isTxBusy() == true) {
            return
        }

        txManager.queueCalibrate(meterValue)
    }

    override fun queueStopSensor() {
        if (!isReady() || txController?.isTxBusy() == true) {
            return
        }

        txManager.queueStopSensor()
    }

    override fun onTransmitterTime(txSeconds: UInt) {
        adjustTime(CalculatedTime(txSeconds.toLong() * 1000L)).let { adjustedTime ->
            repository.setExpectedTransmitterTimestamp(txId = transmitterId, adjustedTime)
        }
    }


    //===================================================================//
    //================= Commands to collect Tx records ==================//
    //===================================================================//
    override suspend fun fetchPairingStart(): TxPairingStartRecord = repository.fetchPairingStart()
    override suspend fun deletePairingStart() = repository.deletePairingStart()
    override suspend fun purgeTxRecords(): DBError = repository.purgeRecords()
    override suspend fun getLatestRecord(txId: String): TxCommRecord? = repository.getLatestRecord(txId)
    override suspend fun getLastNominalRecord(txId: String) = repository.getLastNominalRecord(txId)
    override suspend fun getNominalRecordAfterFailed(txId: String, failedTime: Long) = repository.getNominalRecordAfterFailed(txId, failedTime)
    override suspend fun getFirstFailedRecord(txId: String) = repository.getFirstFailedRecord(txId)
    override suspend fun getLastInSessionReading(txId: String) = repository.getLastInSessionReading(txId)
    override suspend fun getInSessionSensorReading(txId: String, startTime: Long) = repository.getInSessionSensorReading(txId, startTime)
    override suspend fun getLastNominalRecordAfterPairing(txId: String, pairingStartTime: Long) = repository.getLastNominalRecordAfterPairing(txId, pairingStartTime)
    override suspend fun getLastAuthFailureRecordAfterPairing(txId: String, pairingStartTime: Long) = repository.getLastAuthFailureRecordAfterPairing(txId, pairingStartTime)
    override suspend fun fetchTxStateInfo(): TxStateInfo = repository.getTxStateInformation()
    override suspend fun getTxCommRecords(txId: String): List<TxCommRecord> = repository.getTxCommRecords(txId)
    override suspend fun getLatestSensorReading(txId: String?): G6SensorReading? = repository.getLatestSensorReading(txId)
    override fun getLatestTxCommRecordFlow(): Flow<TxCommRecord> {
        return latestCommRecord.asStateFlow()
    }

    //==========================================================//
    // Command notifications                                   //
    //========================================================//
    override fun setStartCommandState(sensorCode: SensorCode): Boolean =
            CommandState(commandType = CommandState.CommandType.START, sensorCode = sensorCode).let {
                currentCommandState = it
                true
            }

    override fun setStopCommandState(): Boolean =
            CommandState(commandType = CommandState.CommandType.STOP).let {
                currentCommandState = it
                true
            }

    override fun setCalibrateCommandState(): Boolean =
            CommandState(commandType = CommandState.CommandType.CALIBRATE).let {
                currentCommandState = it
                true
            }


    //==================================================//
    //=========== TxManagerService Interactions ========//
    //================================================//
    override suspend fun stopCommunication() {
        resetCommunication()
    }

    override suspend fun removePairing() {
        val gracePeriod = g6Config.rejoinGracePeriod
        txManager.resetPairingAndReconnect(gracePeriod)
    }

    override fun initiatePairing(txId: String): Result<CalculatedTime, InitiatePairingError> {
        val startTime = timeProvider().now().systemTimeMs.value
        txManager.removeG6Pairing(txId)
        val result = txManager.initiatePairing(txId)
        eventLogInfo = TxEventLogInfo( startTime = startTime )
        return result
    }

    internal fun setTxManager(txManagerG6: TxManagerG6) {
        txManager = txManagerG6
    }

    override fun centralStatusChanged(centralStatus: BleAdapterState) {
        scope.launch {
            txController?.let { controller ->
                if (!blePermissionMonitor.hasBlePermissions(context)) {
                    stopCommunication()
                    return@let
                }
                when (centralStatus) {
                    BleAdapterState.POWERED_OFF -> stopCommunication()
                    BleAdapterState.POWERED_ON -> {}
                    else -> resetCommunication()
                }
            }
        }
    }


    //===================================================//
    //============ Tx Manager Delegate Actions ===========//
    //=================================================//
    override fun onConnect() {
        // While pairing only the command state is updated; otherwise time requests are queued
        txController?.let { controller ->
            val txId = controller.txId
            if (controller.isPairing) {
                setCommandState(
                    CommandState(
                        commandType = CommandState.CommandType.PAIRING,
                        txId = txId,
                    )
                )
            } else if (controller.isWarmup) {
                developerLogger.log(txId, "User state is warmup so send txStart and timeNow")
                controller.setContextPriority(InjectedValues.TimeDifference)
                controller.setContextPriority(InjectedValues.TxStartRequest)
            } else {
                developerLogger.log(txId, "Not in warmup state so send timeNow and then check for rollover time")
                controller.setContextPriority(InjectedValues.TimeDifference)
                controller.setContextPriority(InjectedValues.TimeResolution)
            }
            communicationState.update { true }

            if(!controller.isPairing){
                val eventTime = timeProvider().now().systemTimeMs.value
                eventLogger.startTimer(eventName = "Connect", eventTimeMs = eventTime, additionalData = "")
                eventLogInfo = TxEventLogInfo(
                        startTime = eventTime,
                        state = CommandState.State.Connected)
            }

        }
    }

    override fun onConnectionCompleted() {
        //Verify time within passing threshold for "Tick tock"
        txController?.let { controller ->
            tickTimeProvider.verifyTickTock(controller.transmitterId, timeProvider().now()).ifError {
                developerLogger.log(controller.transmitterId, "Invalid Tick Tock, reestablishing connection: $it")
                scope.launch { resetCommunication() }
                return
            }
            val txId = controller.transmitterId
            repository.getLatestSensorReading(txId = txId)?.let {
                with(it) {
                    with(glucose) {
                        with(systemData) {
                            with(systemTimeInfo) {
                                eventLogger.taskComplete(
                                        taskName = "Connect",
                                        wait = true,
                                        taskDuration = "${eventTime.second?.value}",
                                        error = "",
                                        additionalData = "${glucoseOffsetTimestamp}|${timeSinceSensorChange}|${lastResetTime}|${timestampOfCurrentDay}|${timestampOfLastDay}|${urgency}|${algorithmState}|${calStateRead}|${filteredMgDl}|${glucoseBeforeCalibrationSet}|${glucoseMgdl}"
                                )
                            }
                        }
                    }
                }
            }
            if(!controller.isPairing && !controller.isWarmup && txId != null){
                controller.askForBackfill(repository.getCurrentBackfillRange(txId))
            }
            setCommandState(CommandState(commandType = CommandState.CommandType.CONNECTED, txId = controller.transmitterId))
            communicationState.update { true }
        }
    }

    override fun onBackfillData(data: List<G6Reading>) {
        scope.launch {
            repository.insertBackfillData(data)
        }
    }

    override fun onDisconnect(communicationError: G6CommunicationError) {
        eventLogInfo.appendInteger(name = "d_reason", value = communicationError.code.rawValue).append(name = "last_command", value = currentCommandState?.commandType?.name ?: "")
        communicationState.update { false }
        when (communicationError.code) {
            G6CommunicationError.Code.InvalidTime,
            G6CommunicationError.Code.AuthFailure,
            G6CommunicationError.Code.BackfillFailedAuthRejected -> {
                setCommandState(
                    CommandState(
                        commandType = CommandState.CommandType.PAIRING,
                        state = CommandState.State.Disconnected,
                        error = communicationError.code            )
                )
            }
            else -> {}
        }

        val eventTime = timeProvider().now().systemTimeMs.value

        eventLogger.taskComplete(
                taskName = "Disconnect",
                wait = true,
                taskDuration = "${eventTime}",
                error = "${communicationError.fbDescription}${communicationError.code}${communicationError.longDescription}",
                additionalData = "${communicationError.code}${communicationError.longDescription?.toString() ?: ""}"
        )
        eventLogInfo = TxEventLogInfo()
    }

    private suspend fun resetCommunication() {
        communicationState.update { false }
        txManager.disconnectAndResetManager()
        currentCommandState = null
    }

    override fun onCgmData(data: G6Reading) {
        commRecordBuilder.build(data)
        repository.insertG6Glucose(data)
        adjustTime(data.txTime).let { adjustedTime ->
            latestCommRecord.update { commRecordBuilder.withGlucose(g6Reading = data, adjustedTime = adjustedTime).build() }
            repository.setExpectedTransmitterTimestamp(txId = transmitterId, timestamp = adjustedTime)
        }
    }

    override fun onBatteryStatus(batteryStatus: G6BatteryStatus) {
        repository.insertBattery(batteryStatus)
    }

    override fun onReadRssi(rssi: Int) {
        commRecordBuilder.withRssi(rssi)
    }

    override fun onDiagnosticData(data: List<G6Diagnostic>) {
        repository.insertPrivateTxData(data)
    }

    override fun onAuthenticationError(authError: G6AuthenticationError) {
        val reason = when(authError.reasonTx){
            G6AuthenticationError.Reason.PAIRING_FIRST_STEP_INCORRECT -> G6AuthenticationError.Reason.INCORRECT_ROLLOVER
            G6AuthenticationError.Reason.PAIRING_SECOND_STEP_INCORRECT -> G6AuthenticationError.Reason.INVALID_FINAL_PAIRING_CONFIRMATION
            G6AuthenticationError.Reason.STEP_THREE_INCORRECT -> G6AuthenticationError.Reason.INVALID_ACTIVE_DEVICE
            G6AuthenticationError.Reason.STEP_FIVE_INCORRECT -> G6AuthenticationError.Reason.INVALID_ACTIVE_PHONE
            G6AuthenticationError.Reason.BAD_PARAMS -> G6AuthenticationError.Reason.BAD_PARAMS
        }

        eventLogInfo.appendInteger(name = "bond_error", reason.callType)
        commRecordBuilder.withAuthenticationError(reason)

        setCommandState(CommandState(commandType = CommandState.CommandType.AUTHENTICATION,
                error = G6CommunicationError.Code.AuthFailure,
                state = CommandState.State.Error,
                txId = transmitterId,))
    }

    //Pairing relates events
    override fun onBondStateChange(state: BleBondState) {
        val bondStateString = BleBondState.Companion.getBondStateString(state.newState)
        eventLogInfo.appendInteger(name = "bond_result", state.newState).append(name = "bond_state", bondStateString)

        val bondState = state.convertBondState()
        commRecordBuilder.withBondState(bondState)
        setCommandState(CommandState(commandType = CommandState.CommandType.PAIRING, state = bondState, txId = transmitterId,))
    }

    override fun onTransmitterError(code: G6TransmitterStatusCode) {
        commRecordBuilder.withError(code)
    }

    override fun onCalibrationBounds(g6CalibrationBounds: G6CalibrationBounds) {
        with(g6CalibrationBounds) {
            commRecordBuilder.withBoundsData(lowerBound, upperBound)
            repository.insertCalibrationBounds(this).also {
                setCommandState(CommandState(commandType = CommandState.CommandType.CALIBRATE, error = error.code, txId = transmitterId, state = CommandState.State.CommandResponse))
            }
        }
    }

    override fun onStartExecuted(statusG6: G6StartSensorStatus) {
        when(statusG6){
            is G6StartSensorStatus.Success -> with(statusG6.responseData) {
                repository.setSessionInfo(timestamp, txId = transmitterId)
            }
            else -> {}
        }

        commRecordBuilder.withStartSensor(statusG6)
        setCommandState(CommandState(commandType = CommandState.CommandType.START, txId = transmitterId, state = CommandState.State.CommandResponse))
    }

    override fun onCalibrateExecuted(status: G6CalibrationStatus) {
        currentCommandState = CommandState(commandType = CommandState.CommandType.CALIBRATE, error = G6CommandCancelledReason.SuccessfulCancel)
        commRecordBuilder.withCalibrationStatus(status)
        repository.insertCalibrationStatus(status)
    }

    override fun onStopExecuted(statusG6: G6StopSensorStatus) {
        commRecordBuilder.withStopSensor(statusG6)
        scope.launch { txManager.disconnectAndReset() }
    }

    override fun onCancelled(reasonG6: G6CommandCancelledReason) {
        currentCommandState = CommandState(commandType = CommandState.CommandType.CANCEL, error = reasonG6)
        commRecordBuilder.withCancelled()
    }

    fun setCommandState(commandState: CommandState?){
        currentCommandState = commandState
    }

    companion object {
        internal fun create(
                context: Context,
                scope: CoroutineScope,
                txServiceRepository: TxServiceRepository,
                developerLogger: IDeveloperLogger,
                provider: ITxTickTimeProvider,
                eventLogger: IEventLogger,
                g6Config: G6Configuration,
                g6CalibrationStrategy: G6CalibrationStrategy): TxService =
                TxService(context, scope, txServiceRepository, developerLogger, provider,
                        eventLogger = eventLogger, g6Config = g6Config, strategy = g6CalibrationStrategy)
    }
}
