package com.fendaria.coresdk.g6txkit.txservice

import android.content.Context
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.utils.toMillis
import com.fendaria.coresdk.g6txkit.txservice.models.CommandState
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecordBuilder
import com.fendaria.coresdk.g6txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g6txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.transmitter.G6CommunicationError
import com.fendaria.coresdk.transmitter.G6Configuration
import com.fendaria.coresdk.transmitter.G6Delegate
import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StopSensorStatus
import com.fendaria.coresdk.transmitter.TxManagerG6
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode
import com.fendaria.coresdk.transmitter.command.G6UserCommandDelegate
import com.fendaria.coresdk.transmitter.command.SensorCode
import com.fendaria.coresdk.transmitter.command.UserCommand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KClass

class TxService (
    private val context: Context,
    private val repository: TxServiceRepository,
    private val g6Config: G6Configuration,
    private val developerLogger: IDeveloperLogger,
    private var eventLogger: IEventLogger,
    private val tickTimeProvider: ITxTickTimeProvider,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ITxService, G6Delegate, G6UserCommandDelegate {
    private lateinit var txManager: TxManagerG6
    private var commRecordBuilder = TxCommRecordBuilder()
    private val eventLogInfoFlow = MutableStateFlow(TxEventLogInfo())

    private var eventLogInfo = TxEventLogInfo()

    private val statusFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override fun getTxControllerStatusFlow() = statusFlow.asStateFlow()

    private val commRecordFlow = MutableStateFlow(TxCommRecord.empty)
    override fun getFendariaTxCommRecordFlow() = commRecordFlow.asStateFlow()

    private var currentCommandState: CommandState? = null

    private fun timeProvider(): ITimeProvider = InjectedValues.get(ITimeProvider::class)

    override fun setTxManager(txManager: TxManagerG6){
        this.txManager = txManager
        if(txManager.hasTxController){
            developerLogger.i("", "")
            txManager.txController.setActive(true)
            scope.launch(dispatcher) {
                checkTxControllerInSync()
            }
        }
    }

    private fun isReady(): Boolean{
        // Reading the lateinit property throws until a TxManager has been set
        return try {
            txManager
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    }

    override fun getTxController() = txManager?.txController

    override fun getTransmitterId() = txManager?.txId

    override suspend fun checkTxControllerInSync(){
        if(!txManager.hasTxController) {
            return
        }

        // Get the pairing start time that is saved in the Repository
        val txPairingInfo = repository.getPairingStartTime(getTransmitterId()!!)
        if(txPairingInfo == null) {
            developerLogger.e("", "")
        }

        // Get the saved command state
        val commandState = repository.getCommandState()
        if(txManager.txController.isStopPending || txManager.txController.isStartPending) {
            if (commandState == null) {
                developerLogger.e("", "")
                setCommandState(null)
                return
            }
        }
        if(!txManager.txController.isStopPending && !txManager.txController.isStartPending && commandState != null){
            developerLogger.e("", "")
            setCommandState(null)
            return
        }
        if((commandState is CommandState.Stop && (!txManager.txController.isStopPending || txManager.txController.isStartPending))
            || (commandState is CommandState.Start && (txManager.txController.isStopPending || !txManager.txController.isStartPending))
            || (commandState is CommandState.StopStart && (txManager.txController.isStopPending || !txManager.txController.isStartPending))
            || (commandState is CommandState.StartStop && !(txManager.txController.isStopPending && !txManager.txController.isStartPending))
        ) {
            developerLogger.e("", "")
        }
        setCommandState(commandState)
    }

    override fun getCommandState(): CommandState? = currentCommandState

    override fun setCommandState(state: CommandState?) {
        currentCommandState = state
    }

    override fun calculateTime(timestamp: Long?): Long? {
        var queuedTimestamp = timestamp
        if(getCommandState() != null) {
            if (queuedTimestamp == null) {
                queuedTimestamp = timeProvider().currentTime.epochTime
            }

            return when(getCommandState()){
                is CommandState.Start -> (getCommandState() as CommandState.Start).queuedTimestamp.epochTime
                is CommandState.Stop -> {
                    (getCommandState() as CommandState.Stop).queuedTimestamp.epochTime
                }
                is CommandState.StartStop -> {
                    (getCommandState() as CommandState.StartStop).startStopQueuedStartTimestamp.epochTime
                }
                is CommandState.StopStart -> {
                    (getCommandState() as CommandState.StopStart).stopStartQueuedStopTimestamp.epochTime
                }
                is CommandState.Calibrate -> queuedTimestamp
                else -> {
                    throw NotImplementedError("This state is not implemented: ${getCommandState()}")
                }
            }
        }

        return null
    }

    override fun getDisplayableTimeOffsetForQueuedCommand(timestamp: Long?): Long? {
        return timestamp?.let {
            (timestamp + 0L) ?: 0L
        }
    }

    private fun calculateTimeRemainingInWarmup(calculatedTime: CalculatedTime): CalculatedTime {
        return CalculatedTime(
            epochTime = calculatedTime.epochTime + txManager.txController.timeRemainingInWarmup.toMillis(),
            isCertain = calculatedTime.isCertain
        )
    }

    override suspend fun deleteOldRecords() {
        repository.deleteTxRecords(timeProvider().currentTime.epochTime)
    }

    override fun setTimeOffset(timeOffsetInfo: TxTimeOffsetInfo) {
        runBlocking(dispatcher) {
            commRecordBuilder.setTxTimeOffsetInfo(timeOffsetInfo)
        }
    }

    override fun beginTxWarmup() {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        txManager!!.txController!!.txWarmUpBegin()
    }

    override fun completeTxWarmup() {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        txManager!!.txController!!.txWarmUpComplete()
    }

    override fun calibrate(calibrationValue: UInt) {
        txManager.txController.calibrate(calibrationValue)
        developerLogger.i("", "$calibrationValue")
    }

    override fun connectToTransmitter() {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        txManager!!.txController!!.connectToTransmitter()
    }

    override suspend fun startSensor(sensorCode: SensorCode, commandType: UserCommand.CommandType) {
        txManager.txController.startSensor(sensorCode, commandType)
        developerLogger.i("", "$sensorCode")
    }

    override fun stopSensor() {
        txManager.txController.stopSensor()
        developerLogger.i("", "")
    }

    override fun setCalibrateCommandState(): Boolean {
        setCommandState(CommandState.Calibrate(timeProvider().currentTime))
        val result = getCommandState()?.let {
            runBlocking(dispatcher) {
                repository.setCommandState(it)
            }
        }
        return result ?: false
    }

    override fun setStartCommandState(sensorCode: SensorCode): Boolean {
        val currentTime = timeProvider().currentTime
        // Merge the start request into whatever command is already queued
        val state = when(val commandState = getCommandState()) {
            is CommandState.Start -> CommandState.Start(currentTime, sensorCode, calculateTimeRemainingInWarmup(currentTime))
            is CommandState.Stop -> CommandState.StopStart(currentTime, commandState.queuedTimestamp, sensorCode, calculateTimeRemainingInWarmup(currentTime))
            is CommandState.StopStart -> CommandState.StopStart(currentTime, commandState.stopStartQueuedStopTimestamp, sensorCode, calculateTimeRemainingInWarmup(currentTime))
            is CommandState.StartStop -> CommandState.StopStart(currentTime, commandState.startStopQueuedStopTimestamp, sensorCode, calculateTimeRemainingInWarmup(currentTime))
            is CommandState.Calibrate -> CommandState.Calibrate(currentTime)
            null -> CommandState.Start(currentTime, sensorCode, calculateTimeRemainingInWarmup(currentTime))
        }
        setCommandState(state)
        val result = getCommandState()?.let {
            runBlocking(dispatcher) {
                repository.setCommandState(it)
            }
        }
        return result ?: false
    }

    override fun setStopCommandState(): Boolean {
        val currentTime = timeProvider().currentTime
        // Merge the stop request into whatever command is already queued
        val state = when(val commandState = getCommandState()) {
            is CommandState.Start -> CommandState.StartStop(commandState.queuedTimestamp, currentTime, commandState.sensorCode)
            is CommandState.StopStart -> CommandState.StartStop(commandState.stopStartQueuedStartTimestamp, currentTime, commandState.sensorCode)
            is CommandState.StartStop -> CommandState.StartStop(commandState.startStopQueuedStartTimestamp, currentTime, commandState.sensorCode)
            else -> CommandState.Stop(currentTime)
        }
        setCommandState(state)
        val result = getCommandState()?.let {
            runBlocking(dispatcher) {
                repository.setCommandState(it)
            }
        }
        return result ?: false
    }

    override fun setCalibrationTime(calibrationTime: Long?) {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        txManager!!.txController!!.calibrate(1u)
        developerLogger.d("TxService", "Calibrating transmitter with calibration value of $calibrationTime.")
    }

    override fun getServiceState(): ServiceState? {
        if(isReady()){
            if(txManager.txController.isInWarmup){
                return ServiceState.WarmUp(currentTime = timeProvider().currentTime)
            }
        }
        return null
    }

    override suspend fun deletePairingStart() {
        if(getTxController() != null){
            txManager.txId = ""
            repository.deletePairingStart()
        } else {
            developerLogger.i("", "")
        }
    }

    suspend fun clearTransmitterId() {
        if(getTxController() == null){
            developerLogger.i("", "")
            return
        }
        txManager.txId = ""
    }

    override fun <T : Any> getSettings(txControllerService: ITxControllerService, settingsQueryType: KClass<T>?): T? {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        return null
    }

    override fun <T : G6Settings, U: Any> getSetting(
        transmitterSettingType: KClass<T>,
        settingsQueryType: KClass<U>?
    ): U? {
        return null
    }

    override fun stopTransmitter() {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        txManager!!.txController!!.stopTransmitter()
    }

    override fun reset() {
        if(txManager == null) throw UninitializedPropertyAccessException("Fendaria transmitter controller does not exist.")

        txManager!!.txController!!.setActive(false)
    }

    // region Delegate Methods
    override fun userCommandDidSucceed() {

    }

    override fun userCommandDidFail(errorMessage: String?) {

    }

    override fun onSetCommsTimeout(secs: Int) {

    }

    override fun onSetEpiModeTime(minutes: Int) {

    }

    override fun onSetInternationalFormatEnabled(enabled: Boolean) {

    }

    override fun onSetInternationalFormatEnabledFailed(abortedDueToUnsupportedDevice: Boolean) {

    }

    override fun onVibrationDidComplete() {

    }

    override fun onConnected() {

    }

    override fun onConnect() {
        developerLogger.i("", "")
        if(commRecordBuilder.isCommunicationStartTimeValid) {
            developerLogger.e("", "")
        }
        require(getTransmitterId() != null) { "" }
        commRecordBuilder.setTxId(getTransmitterId()!!)
        commRecordBuilder.setCommunicationStartTime(timeProvider().currentTime)
        developerLogger.i("", "")
        runBlocking {
            eventLogInfo.connectionStartTime = timeProvider().currentTime
            eventLogger.logConnectionStartedEvent(eventLogInfo)
        }
    }

    override fun onConnectionStarting() {
        commRecordBuilder.addCommArtifact(CommArtifact.ConnectionStart(tickTimeProvider.getTxTime().epochTime))
    }

    override fun onConnectionCompleted() {
        developerLogger.i("", "")
        runBlocking {
            checkTxControllerInSync()
        }
    }

    override fun onConnectionTimedOut() {
        super.onConnectionTimedOut()
        developerLogger.e("TxManager", "Connection timed out.")
        eventLogInfo.statusCode = CommandStatus.TIMED_OUT
        eventLogInfo.status = UByte.MAX_VALUE
        scope.launch(dispatcher) {
            if(commRecordBuilder.isCommunicationStartTimeValid) {
                commRecordBuilder.setQueuedCommands(getCommandState())
                eventLogInfo.txCommRecord = commRecordBuilder.build(timeProvider().currentTime)
            }
            eventLogger.logSessionEndedEvent(eventLogInfo)
        }
    }

    override fun onConnectionFailedToStart() {
        super.onConnectionFailedToStart()
        developerLogger.e("TxManager", "Connection failed to start.")
        eventLogInfo.statusCode = CommandStatus.NEW_TX
    }
    override fun onConnectionFailed() {
        super.onConnectionFailed()
        developerLogger.e("TxManager", "Connection failed.")
        eventLogInfo.statusCode = CommandStatus.NEW_TX
        scope.launch(dispatcher) {
            if(commRecordBuilder.isCommunicationStartTimeValid) {
                commRecordBuilder.setQueuedCommands(getCommandState())
                eventLogInfo.txCommRecord = commRecordBuilder.build(timeProvider().currentTime)
            }
        }
    }

    override fun onReadyForCommands() {
        super.onReadyForCommands()
        developerLogger.i("TxService", "txManager has set the CommandState to READY_FOR_COMMANDS")
    }

    override fun onDisconnect(error: G6CommunicationError) {
        developerLogger.i("", "$error")

        if(commRecordBuilder.isCommunicationStartTimeValid) {
            commRecordBuilder.setQueuedCommands(getCommandState())
            eventLogInfo.txCommRecord =
                commRecordBuilder.build(timeProvider().currentTime)
        }

        eventLogInfo.disconnectStatus = error

        // Log the finished session before a fresh info object replaces it
        eventLogInfo.let { info ->
            scope.launch(dispatcher) {
                eventLogger.logSessionEndedEvent(info)
            }
        }
        eventLogInfo = TxEventLogInfo()
    }

    override fun onStartCommandResponse(gsss: G6StartSensorStatus) {
        developerLogger.i("", "$gsss")
        commRecordBuilder.setStartCommandResponse(gsss)
    }

    override fun onStopCommandResponse(gsts: G6StopSensorStatus) {
        developerLogger.i("", "$gsts")
        commRecordBuilder.setStopCommandResponse(gsts)
    }

    override fun onTransmitterRssi(rssi: Int) {
        eventLogInfo.rssi = rssi
        developerLogger.d("", "$rssi")
    }

    override fun onTransmitterError(error: G6TransmitterStatusCode) {
        developerLogger.i(emptyText, "$error")
        when(error){
            G6TransmitterStatusCode.Normal -> throw java.lang.IllegalStateException("")
            G6TransmitterStatusCode.LowBattery -> commRecordBuilder.setLowBatteryInfo(true)
            else -> commRecordBuilder.setG6TransmitterErrorCode(error)
        }
    }

    override fun onTransmitterTime(unixSeconds: UInt) {
        developerLogger.i(emptyText, "$unixSeconds")
        val offsetMs = unixSeconds.toMillis()
        runBlocking(dispatcher) {
            repository.setTimeOffset(offsetMs)
        }
        commRecordBuilder.setTxTimeOffsetInfo(
            TxTimeOffsetInfo(
                offsetMs,
                timeProvider().currentTime
            )
        )
    }

    override fun onCommunicationError(error: G6CommunicationError) {
        developerLogger.i(emptyText, "$error")

        commRecordBuilder.addCommError(error)
    }

    override fun onDiagnosticData(periodicFailureData: List<UShort>) {
        developerLogger.i(
            emptyText,
            "")
        commRecordBuilder.setDiagnosticData(periodicFailureData)
    }

    override fun onTransmitterStarting() {
        super.onTransmitterStarting()
        developerLogger.i(emptyText, "Transmitter starting.")
        commRecordBuilder.addCommArtifact(CommArtifact.TransmitterStarting(tickTimeProvider.getTxTime().epochTime))
    }

    override fun didRequestCalibration(calibrationValue: Int) {
        developerLogger.i("TXService", "Transmitter requested calibration for $calibrationValue minutes.")
    }

    override fun promptForPairingCodeEntry() {
        if(getCommandState() == null){
            developerLogger.e("TxService", "Entered promptForPairingCodeEntry, but no command is given.")
        } else if(getCommandState() !is CommandState.Start){
            developerLogger.e("TxService", "CommandState is not a Start command.")
        } else {
            val request = (getCommandState() as CommandState.Start).queuedTimestamp.epochTime
            if (request != null && request != 0L) {
                developerLogger.d(
                    emptyText,
                    "Transmitter is ready to accept a pairing code."
                )
                if(eventLogInfo.pairingCode != null)
                    eventLogger.logPairingStartedEvent(timeProvider().currentTime, eventLogInfo.pairingCode!!)
                else
                    developerLogger.e("TxService", "Pairing code is null.")
            } else {
                developerLogger.e(
                    "TxService",
                    "Entered promptForPairingCodeEntry, but no Start request."
                )
            }
        }
    }

    override fun stopSensorDidComplete(success: Boolean) {
        developerLogger.d(emptyText, "Sensor stopped successfully.")
    }

    override fun stopSensorDidFail(errorMessage: String?) {
        developerLogger.e(emptyText, errorMessage!!)
    }

    override fun startSensorDidComplete(success: Boolean) {
        developerLogger.d(emptyText, "Sensor started successfully.")
    }

    override fun startSensorDidFail(errorMessage: String?) {
        developerLogger.e(emptyText, errorMessage!!)
    }

    override fun onPairingComplete(didRecoverLeftoverForwardSecurityKey: Boolean) {
        developerLogger.i(emptyText, "The pairing successfully completed.")
    }

    override fun onPairingFailed() {
        developerLogger.i(emptyText, "The pairing failed.")
    }

    override fun confirmPairingCode(registrationRecord: G6RegistrationRecord?) {
        commRecordBuilder.setRegistrationRecord(registrationRecord)
        eventLogInfo.registrationRecord = registrationRecord
    }

    override fun notImplemented(command: G6UserCommand?) {
        developerLogger.i("TXService", "Received a not implemented command: $command")
        TODO("Not yet implemented")
    }

    override fun isNotReady(command: G6UserCommand?) {
        developerLogger.i("TXService", "Received an isNotReady command: $command")
        TODO("Not yet implemented")
    }

    override fun embeddedTransmitterCommError(error: G6TxComError?) {
        developerLogger.i("TXService", "onError received error: $error")
        TODO("Not yet implemented")
    }

    companion object {
        // 180 days in milliseconds
        private const val expiryMillis = 15552000000L
        private const val emptyText = ""
    }

}
