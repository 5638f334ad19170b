/*
 * Connects the G6 transmitter manager and its controller to the repository behind
 * TxServiceRepository. As the controller's delegate, it collects each connection's data into a
 * TxCommRecordBuilder and a TxEventLogInfo. On disconnect it builds a record and passes it to
 * DisconnectAction on the coroutine scope. Start, stop and calibrate requests are merged with any
 * queued command, kept in memory and then persisted by blocking calls. Record queries go straight
 * to the repository. txManager is lateinit; every read goes through hasTxManager or txController,
 * except initiatePairing, which needs it already set.
 */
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
import com.fendaria.coresdk.cgmkit.utils.toMillis
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecordBuilder
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g6txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxStateInfo
import com.fendaria.coresdk.g6txkit.txservice.models.TxTimeOffsetInfo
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/*
 * Transmitter service: implements the transmitter and service interfaces, keeps the
 * command and communication state, stores transmitter records, and provides the
 * companion factory that builds a service.
 */
class TxService(
        internal val context: Context,
        private val scope: CoroutineScope,
        internal val txServiceRepository: TxServiceRepository,
        internal val developerLogger: IDeveloperLogger,
        internal val txTickTimeProvider: ITxTickTimeProvider,
        private var eventLogger: IEventLogger,
        internal val g6Config: G6Configuration,
        private val strategy: G6CalibrationStrategy,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ITxService, G6Delegate, G6UserCommandDelegate {

    /**
     * In-memory copy of the queued command. The set*CommandState methods write it,
     * resetCommunication clears it, and checkTxControllerInSync reconciles it with the persisted
     * value.
     */
    private var currentCommandState: CommandState? = null
    /**
     * This class never assigns it. Reading it before assignment throws, which is why most paths
     * check hasTxManager first.
     */
    internal lateinit var txManager: TxManagerG6

    /**
     * Collects one connection's data. onConnect sets the txId and start time, and the delegate
     * callbacks add diagnostics, errors and command responses. onDisconnect builds a record from
     * it.
     */
    internal var txCommRecordBuilder = TxCommRecordBuilder()
    /**
     * Starts as null. latestTxCommRecordFlow filters nulls out, so collectors see only real
     * records and never this first value.
     */
    internal val txCommRecordChannel = MutableStateFlow<TxCommRecord?>(null)
    /**
     * Starts false. The only emits in this class are false, from onDisconnect and
     * resetCommunication.
     */
    internal val communicationStateChannel = MutableStateFlow(false)

    /**
     * Holds event-log data for the current session, such as RSSI and the disconnect status.
     * initiatePairing and every onDisconnect replace it with a fresh instance.
     */
    internal var txEventLogInfo = TxEventLogInfo()

    /**
     * Starts as null. disconnectResult exposes it read-only as a Flow.
     */
    internal val disconnectResultChannel: MutableStateFlow<TxEventLogInfo?> = MutableStateFlow(null)
    internal val disconnectResult: Flow<TxEventLogInfo?> get() = disconnectResultChannel

    /**
     * Looked up from InjectedValues on every call rather than cached, so it always returns the
     * currently registered monitor.
     */
    internal fun getBlePermissionMonitor(): BlePermissionMonitor = InjectedValues.get(BlePermissionMonitor::class)

    // Pin handling used for pairing, chosen from the configured bond strategy
    internal val pairingPinStrategy: PairingPinStrategy
        get() = when (g6Config.authBondStrategy) {
            // The when expression covers both AuthBondStrategy values with no else branch. A new
            // strategy value would have to be mapped here before this compiles.
            AuthBondStrategy.Default -> PairingPinStrategy.NoPin
            AuthBondStrategy.AppKeyPINNoUserInteraction -> PairingPinStrategy.AutoSetPin
        }

    /**
     * Resolved on every access, so time reads follow whatever provider is currently registered.
     */
    internal val timeProvider: ITimeProvider get() = InjectedValues.get(ITimeProvider::class)

    /**
     * Starts two background lambdas on the dispatcher during construction. The object is not fully
     * set up yet when they begin.
     */
    init {
        scope.launch(dispatcher) { TxServiceLatestRecordLambda(this@TxService).invoke() }
        scope.launch(dispatcher) { TxServicePermissionLambda(this@TxService).invoke() }
    }

    override val communicationStateFlow: Flow<Boolean> get() = communicationStateChannel
    /**
     * filterNotNull hides the initial null of the StateFlow, so a collector gets nothing until a
     * real record is emitted.
     */
    override val latestTxCommRecordFlow: Flow<TxCommRecord?> get() = txCommRecordChannel.filterNotNull()
    override val commandState: CommandState? get() = currentCommandState
    /**
     * Returns null until txManager is set and reports a controller. Every txController?. call in
     * this class then does nothing.
     */
    override val txController: G6TxController?
        get() = if (hasTxManager() && txManager.hasTxController) txManager.txController else null
    override val transmitterId: String? get() = txController?.transmitterId
    override val calibrationStrategy: G6CalibrationStrategy get() = strategy
    override val pendingCommands: List<UserCommand>? get() = txController?.pendingCommands
    override val transmitterStaticInfo: G6StaticInfo? get() = txController?.getG6StaticInfo()
    override fun getClientSessionEvent(eventType: EventType) {
        txController?.getClientSessionEvent(eventType)
    }
    /**
     * runBlocking blocks the calling thread until the fetch on the dispatcher finishes. Do not
     * call this from a thread that dispatcher relies on.
     */
    override fun getTxPrivateData(txId: String): Pair<G6Diagnostic, G6Diagnostic>? =
            runBlocking(dispatcher) { TxPrivateDataFetcher(this@TxService, txId).fetch() }

    /**
     * Uses the property reference's isInitialized to test the lateinit field without triggering an
     * UninitializedPropertyAccessException.
     */
    internal fun hasTxManager() = ::txManager.isInitialized

    /**
     * True only when the manager is set and it reports a controller.
     */
    private fun isReady() = hasTxManager() && txController != null

    fun getCommandState(): CommandState? = currentCommandState

    fun setCommandState(commandState: CommandState?) {
        currentCommandState = commandState
    }

    //===================== TX related commands =====================//
    override suspend fun queueStartSensor(sensorCode: SensorCode, mode: UserCommand.CommandType?) {
        // Returns without queuing anything when there is no controller; the caller gets no signal
        // either way.
        txController?.startSensor(sensorCode, mode)
    }

    override fun queueCalibrate(meterValue: UInt) {
        txController?.calibrate(meterValue)
    }

    override fun queueStopSensor() {
        txController?.stopSensor()
    }

    override fun onTransmitterTime(txSeconds: UInt) {
        // Converts the transmitter's seconds value to a millisecond offset with toMillis.
        val offsetMs = txSeconds.toMillis()
        // The offset is emitted asynchronously. The builder update on the next line runs
        // synchronously, pairing the offset with the current time before that launch completes.
        scope.launch(dispatcher) { emitTransmitterTime(offsetMs) }
        txCommRecordBuilder.setTxTimeOffsetInfo(TxTimeOffsetInfo(offsetMs, timeProvider.currentTime))
    }

    //===================================================================//
    //================= Commands to collect Tx records ==================//
    //===================================================================//
    override suspend fun fetchPairingStart(): TxPairingStartRecord? {
        // Uses the live controller's id when ready, otherwise the persisted controller metadata.
        // If both are missing, the method returns null.
        val txId = if (isReady()) transmitterId else txServiceRepository.loadTxControllerMetadata()?.txId
        txId ?: return null
        // Prefers this transmitter's own pairing start. If there is none, it falls back to the
        // most recent pairing start stored, and that fallback keeps its own txId, which can differ
        // from the one above.
        txServiceRepository.getPairingStartTime(txId)?.let { return TxPairingStartRecord(it, txId) }
        return txServiceRepository.getLatestPairingStartTime()?.let {
            TxPairingStartRecord(CalculatedTime(it.time, it.certainty), it.txId)
        }
    }
    override suspend fun deletePairingStart() = txServiceRepository.deletePairingStart()
    /**
     * Passes the current epoch time as the cutoff handed to the repository.
     */
    override suspend fun purgeTxRecords(): DBError? = txServiceRepository.deleteTxRecords(timeProvider.currentTime.epochTime)
    override suspend fun getLatestRecord(txId: String): TxCommRecord? = txServiceRepository.getLatestTxCommRecord(txId)
    override suspend fun getLastNominalRecord(txId: String) = txServiceRepository.getLatestRecord(txId, TxCommState.Nominal)
    /**
     * Same query as getLastNominalRecord, plus failedTime as an extra time argument.
     */
    override suspend fun getNominalRecordAfterFailed(txId: String, failedTime: Long) = txServiceRepository.getLatestRecord(txId, TxCommState.Nominal, failedTime)
    override suspend fun getFirstFailedRecord(txId: String) = txServiceRepository.getFirstRecord(txId, TxCommState.TxFailure)
    override suspend fun getLastInSessionReading(txId: String) = txServiceRepository.getLastInSessionReading(txId)
    override suspend fun getInSessionSensorReading(txId: String, startTime: Long) = txServiceRepository.getInSessionSensorRecord(txId, startTime)
    /**
     * Same query as getLastNominalRecord, bounded by the pairing start time.
     */
    override suspend fun getLastNominalRecordAfterPairing(txId: String, pairingStartTime: Long) = txServiceRepository.getLatestRecord(txId, TxCommState.Nominal, pairingStartTime)
    override suspend fun getLastAuthFailureRecordAfterPairing(txId: String, pairingStartTime: Long) = txServiceRepository.getLatestRecord(txId, TxCommState.AuthFailure, pairingStartTime)
    /**
     * TxStateInfoFetcher builds the result from this service's own state and repository.
     */
    override suspend fun fetchTxStateInfo(): TxStateInfo? = TxStateInfoFetcher(this).fetch()
    override suspend fun getTxCommRecords(txId: String): List<TxCommRecord>? = txServiceRepository.getRecordsWithTxId(txId)
    override suspend fun getLatestSensorReading(txId: String?): G6SensorReading? = txServiceRepository.getLatestSensorReading(txId)
    override suspend fun getSensorReadings(txId: String): List<G6SensorReading>? = txServiceRepository.getSensorReadings(txId)
    override suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G6SensorReading>? =
            txServiceRepository.getSensorReadings(txId, startTime, endTime)
    override suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G6SensorReading>? =
            txServiceRepository.getSensorReadings(startTime, endTime)

    //==========================================================//
    // Command notifications                                   //
    //========================================================//
    private fun calculateTimeRemainingInWarmup(calculatedTime: CalculatedTime): CalculatedTime =
            CalculatedTime(
                epochTime = calculatedTime.epochTime + (txController?.timeRemainingInWarmup?.toMillis() ?: 0L),
                isCertain = calculatedTime.isCertain
            )

    /**
     * Merges a start request into the queued command. A stop queued at T1 followed by a start at
     * T2 gives StopStart(T2, T1, code, warmupEnd). A queued Calibrate is dropped and replaced by a
     * plain Start.
     */
    override fun setStartCommandState(sensorCode: SensorCode): Boolean {
        val currentTime = timeProvider.currentTime
        val warmupEnd = calculateTimeRemainingInWarmup(currentTime)
        // Merge the start request into whatever command is already queued
        val state = when (val commandState = getCommandState()) {
            is CommandState.Stop -> CommandState.StopStart(currentTime, commandState.queuedTimestamp, sensorCode, warmupEnd)
            is CommandState.StopStart -> CommandState.StopStart(currentTime, commandState.stopStartQueuedStopTimestamp, sensorCode, warmupEnd)
            is CommandState.StartStop -> CommandState.StopStart(currentTime, commandState.startStopQueuedStopTimestamp, sensorCode, warmupEnd)
            is CommandState.Calibrate -> CommandState.Start(currentTime, sensorCode, warmupEnd)
            is CommandState.Start, null -> CommandState.Start(currentTime, sensorCode, warmupEnd)
        }
        // Memory is updated before persistence. If persistence fails and returns false, the
        // in-memory state still holds the new command.
        setCommandState(state)
        // Blocks the caller until the persisted state is written on the dispatcher.
        return runBlocking(dispatcher) { persistStartCommandState(state) }
    }

    /**
     * Merges a stop request. A start queued at T1 followed by a stop at T2 gives StartStop(T1, T2,
     * code). A queued Stop, a Calibrate or no command gives Stop(T2), so repeating a stop moves
     * its timestamp forward.
     */
    override fun setStopCommandState(): Boolean {
        val currentTime = timeProvider.currentTime
        // Merge the stop request into whatever command is already queued
        val state = when (val commandState = getCommandState()) {
            is CommandState.Start -> CommandState.StartStop(commandState.queuedTimestamp, currentTime, commandState.sensorCode)
            is CommandState.StopStart -> CommandState.StartStop(commandState.stopStartQueuedStartTimestamp, currentTime, commandState.sensorCode)
            is CommandState.StartStop -> CommandState.StartStop(commandState.startStopQueuedStartTimestamp, currentTime, commandState.sensorCode)
            else -> CommandState.Stop(currentTime)
        }
        setCommandState(state)
        return runBlocking(dispatcher) { persistStopCommandState(state) }
    }

    /**
     * Replaces any queued state, pending start or stop included, with a fresh Calibrate stamped
     * now.
     */
    override fun setCalibrateCommandState(): Boolean {
        val state = CommandState.Calibrate(timeProvider.currentTime)
        setCommandState(state)
        return runBlocking(dispatcher) { persistCalibrateCommandState(state) }
    }

    // Brings the in-memory command state in line with the one persisted and the controller's pending commands
    internal suspend fun checkTxControllerInSync() {
        // Without a manager and controller, the in-memory state is left as it is.
        if (!hasTxManager() || !txManager.hasTxController) {
            return
        }
        val commandState = txServiceRepository.getCommandState()
        val controller = txManager.txController
        // On a mismatch, the in-memory state is cleared. A mismatch is either the controller has
        // pending start/stop but nothing is persisted, or nothing is pending but a state is
        // persisted. The persisted row is not deleted here.
        if ((controller.isStopPending || controller.isStartPending) && commandState == null ||
                !controller.isStopPending && !controller.isStartPending && commandState != null) {
            setCommandState(null)
            return
        }
        // When both sides agree, the in-memory value takes on the persisted state, which may be
        // null.
        setCommandState(commandState)
    }

    //==================================================//
    //=========== TxManagerService Interactions ========//
    //================================================//
    override suspend fun stopCommunication() {
        resetCommunication()
    }

    override suspend fun removePairing() {
        // Clears the manager's txId to an empty string only if the manager exists. The pairing
        // start record is deleted in either case.
        if (hasTxManager()) txManager.setTxId("")
        txServiceRepository.deletePairingStart()
    }

    override fun initiatePairing(txId: String): Result<CalculatedTime, InitiatePairingError> {
        // The start time is taken before the txId is set, and that same time is returned on
        // success.
        val startTime = timeProvider.currentTime
        txManager.setTxId(txId)
        txEventLogInfo = TxEventLogInfo()
        // If PairingSuccessAction returns false, the result is a DBError failure. The manager
        // keeps the new txId and the event log has already been reset.
        if (!runBlocking(dispatcher) { PairingSuccessAction(this@TxService, startTime, txId).execute() }) {
            return Result.Failure(InitiatePairingError.DBError)
        }
        return Result.Success(startTime)
    }

    override fun centralStatusChanged(centralStatus: BleAdapterState) {
        // Launched on the scope's own context, not the injected dispatcher. Nothing happens at all
        // when there is no controller.
        scope.launch {
            txController?.let {
                // Lost BLE permission stops communication whatever the adapter state is.
                if (!getBlePermissionMonitor().permissionGranted(context)) {
                    stopCommunication()
                    return@let
                }
                // Off stops, On does nothing, and any other state resets. stopCommunication only
                // calls resetCommunication, so Off and the other states have the same effect.
                when (centralStatus) {
                    BleAdapterState.Off -> stopCommunication()
                    BleAdapterState.On -> {}
                    else -> resetCommunication()
                }
            }
        }
    }

    //===================================================//
    //============ Tx Manager Delegate Actions ===========//
    //=================================================//
    override fun onConnect() {
        // With no transmitter id the builder is not started, so a later onDisconnect builds a
        // record only if the builder still reports a valid start time.
        val txId = transmitterId ?: return
        txCommRecordBuilder.setTxId(txId)
        txCommRecordBuilder.setCommunicationStartTime(timeProvider.currentTime)
        scope.launch(dispatcher) { ConnectAction(this@TxService).execute() }
    }

    override fun onConnectionCompleted() {
        // ConnectionCompletedAction runs first in the same coroutine, then the command state is
        // reconciled.
        scope.launch(dispatcher) {
            ConnectionCompletedAction(this@TxService).execute()
            checkTxControllerInSync()
        }
    }

    override fun onBackfillData(data: List<G6Reading>) {
        scope.launch(dispatcher) {
            txServiceRepository.insertBackfillData(data)
        }
    }

    override fun onDisconnect(communicationError: G6CommunicationError) {
        // A record is built only when the builder reports a valid start time. Otherwise the event
        // info goes on carrying only the disconnect status and any RSSI.
        if (txCommRecordBuilder.isCommunicationStartTimeValid) {
            txCommRecordBuilder.setQueuedCommands(getCommandState())
            txEventLogInfo.txCommRecord = txCommRecordBuilder.build(timeProvider.currentTime)
        }
        txEventLogInfo.disconnectStatus = communicationError
        // Hand the finished session on before a fresh info object replaces it
        val info = txEventLogInfo
        // The coroutine works on the captured info object. The reassignment below happens
        // synchronously and so cannot change what DisconnectAction receives.
        scope.launch(dispatcher) {
            communicationStateChannel.emit(false)
            DisconnectAction(this@TxService, info).execute()
        }
        // Starts a fresh event log for the next session. The builder itself is not replaced here.
        txEventLogInfo = TxEventLogInfo()
    }

    /**
     * Emits false first, then tears down the manager if present, then clears only the in-memory
     * command state. The persisted command state is untouched.
     */
    private suspend fun resetCommunication() {
        communicationStateChannel.emit(false)
        if (hasTxManager()) txManager.tearDown()
        currentCommandState = null
    }

    override fun onCgmData(data: G6Reading) {
        // Runs on the caller's thread, unlike backfill data, which is inserted on the dispatcher.
        txServiceRepository.insertG6Glucose(data)
    }

    override fun onBatteryStatus(batteryStatus: G6BatteryStatus) {
        txServiceRepository.insertBattery(batteryStatus)
    }

    override fun onReadRssi(rssi: Int) {
        // Stored on the current session info, so it ends up in what onDisconnect hands to
        // DisconnectAction.
        txEventLogInfo.rssi = rssi
    }

    override fun onDiagnosticData(data: List<G6Diagnostic>) {
        txCommRecordBuilder.setDiagnosticData(data)
    }

    override fun onCommunicationError(communicationError: G6CommunicationError) {
        txCommRecordBuilder.addCommError(communicationError)
    }

    override fun onAuthenticationError(authError: G6AuthenticationError) {
        // Logged with an empty tag; nothing else is recorded for the error.
        developerLogger.e("", "$authError")
    }

    //Pairing relates events
    override fun onBondStateChange(state: BleBondState) {
        developerLogger.i("", "$state")
    }

    override fun onTransmitterError(code: G6TransmitterStatusCode) {
        // LowBattery only sets the builder's flag. Every other code is stored as the transmitter
        // error code.
        when (code) {
            G6TransmitterStatusCode.LowBattery -> txCommRecordBuilder.setLowBatteryInfo(true)
            else -> txCommRecordBuilder.setG6TransmitterErrorCode(code)
        }
    }

    override fun onCalibrationBounds(g6CalibrationBounds: G6CalibrationBounds) {
        // Written straight to the repository rather than collected in the session record.
        txServiceRepository.insertCalibrationBounds(g6CalibrationBounds)
    }

    override fun onStartExecuted(status: G6StartSensorStatus) {
        // Start and stop responses go into the session record, while calibration results go
        // directly to the repository.
        txCommRecordBuilder.setStartCommandResponse(status)
    }

    override fun onCalibrateExecuted(status: G6CalibrationStatus) {
        txServiceRepository.insertCalibrationStatus(status)
    }

    override fun onStopExecuted(status: G6StopSensorStatus) {
        txCommRecordBuilder.setStopCommandResponse(status)
    }

    override fun onCancelled(reason: G6CommandCancelledReason) {
        developerLogger.i("", "$reason")
    }

    companion object {
        /**
         * Builds the service with the default Dispatchers.IO dispatcher.
         */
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
