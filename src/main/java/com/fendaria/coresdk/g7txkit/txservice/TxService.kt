/*
 * Bridges the G7 transmitter manager's callbacks to stored session records. One Delegate receives
 * every callback and fills a Session, which is created lazily by the first callback of a
 * connection. endSession turns the Session into a TxServiceRecord on disconnect or when Bluetooth
 * turns off. It stores the record on the IO dispatcher and then publishes it through latestRecord
 * and disconnectResults. The pairing code, transmitter id and queued commands are read from the
 * repository's controller cache on each call, not kept in fields. txManager is lateinit and is
 * never assigned here; the permission collector started in init is handed this service.
 */
package com.fendaria.coresdk.g7txkit.txservice

import android.content.Context
import app.loader.TxManagerInitializer
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.blecommunication.BleAdapterState
import com.fendaria.coresdk.blecommunication.BleBondState
import com.fendaria.coresdk.blecommunication.ScanResult
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ticktimes.ITxTickTimeProvider
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ICertificateManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxEventLogInfo
import com.fendaria.coresdk.g7txkit.txservice.models.TxInfo
import com.fendaria.coresdk.g7txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.g7txkit.txstatemanager.G7TxPairingServicesContainer
import com.fendaria.coresdk.g7txkit.txstatemanager.TxCalc
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.toG7ManualStopReason
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.g7txkit.txstatemanager.models.toSensorReading
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.transmitterG7.G7CommunicationError
import com.fendaria.coresdk.transmitterG7.G7Delegate
import com.fendaria.coresdk.transmitterG7.G7DeviceList
import com.fendaria.coresdk.transmitterG7.G7DiagnosticReading
import com.fendaria.coresdk.transmitterG7.G7EncryptionInfo
import com.fendaria.coresdk.transmitterG7.G7Reading
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import com.fendaria.coresdk.transmitterG7.G7StopSensorStatus
import com.fendaria.coresdk.transmitterG7.G7TxConfiguration
import com.fendaria.coresdk.transmitterG7.G7UserCmdRequest
import com.fendaria.coresdk.transmitterG7.G7UserCommandDelegate
import com.fendaria.coresdk.transmitterG7.ITxManagerG7
import com.fendaria.coresdk.transmitterG7.PairingInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Missing from the first commit: written from its callers (G7Core, G7TxStateManager, the event logger and
 * app/loader's TxManagerInitializer). The G7 transmitter service: it keeps the pairing in the controller cache
 * (pairing code, transmitter id, queued user commands), the pairing start in the repository, and turns what the
 * controller reports during one connection into a [TxServiceRecord] that it stores when the connection ends.
 */
@ExperimentalUnsignedTypes
class TxService(
    private val appContext: Context,
    private val coroutineScope: CoroutineScope,
    internal val txServiceRepository: ITxServiceRepository,
    private val developerLogger: IDeveloperLogger,
    private val eventLogger: IEventLogger,
    private val txTickTimeProvider: ITxTickTimeProvider,
    private val certificateManager: ICertificateManager,
    internal val supportedProducts: List<TxProduct>,
    internal val txConfiguration: G7TxConfiguration,
    private val purgeRecordsOlderThan: Long
) : ITxService {

    /**
     * Looked up on every access, so a replacement in InjectedValues takes effect at the next read.
     */
    private val timeProvider: ITimeProvider get() = InjectedValues[ITimeProvider::class]

    /**
     * Receives the provider in place when TxService is built; it does not follow later
     * InjectedValues changes unless its timeProvider is reassigned.
     */
    internal val txManagerFactory = TxManagerFactory(appContext, developerLogger, timeProvider)
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException; removePairing
     * and stopCommunication check hasTxManager first, but initiatePairing requires it to be set.
     */
    internal lateinit var txManager: ITxManagerG7
    /**
     * The single callback object given to the manager; as an inner class it works on this
     * service's session and flows.
     */
    internal val txDelegate = Delegate()

    fun hasTxManager(): Boolean = ::txManager.isInitialized

    /**
     * Starts as null, which latestTxServiceRecordFlow filters out, so collectors see nothing until
     * the first load or stored record.
     */
    private val latestRecord = MutableStateFlow<TxServiceRecord?>(null)
    /**
     * No replay and one extra buffer slot: a result is buffered for slow collectors, and a result
     * emitted with no collector is lost.
     */
    private val disconnectResults = MutableSharedFlow<TxEventLogInfo>(extraBufferCapacity = 1)
    /**
     * Null between connections; currentSession creates it and endSession clears it.
     */
    private var session: Session? = null
    /**
     * Replaced on each transmitterCertificates callback; only its first entry is used to check
     * challenges.
     */
    private var transmitterCertificates: List<ByteArray> = emptyList()

    init {
        // Loads the newest stored record of any state, so the flow has a value after a restart.
        coroutineScope.launch(Dispatchers.IO) { latestRecord.value = txServiceRepository.getLatestRecord(0, null) }
        coroutineScope.launch {
            // Every permission update is passed to a TxManagerInitializer that holds this service.
            InjectedValues[BlePermissionMonitor::class].permissionGranted.collect(TxManagerInitializer(this@TxService))
        }
    }

    override val latestTxServiceRecordFlow: Flow<TxServiceRecord> get() = latestRecord.filterNotNull()
    override val disconnectResult: Flow<TxEventLogInfo> get() = disconnectResults.asSharedFlow()
    /**
     * Each read loads the cache from the repository; null when no cache is stored.
     */
    override val transmitterId: String? get() = txServiceRepository.loadTxControllerMetadata()?.txSerialNumber
    override val transmitterStaticInfo: G7StaticInfo? get() = txServiceRepository.loadTxControllerMetadata()?.txStaticInfo

    /**
     * An empty stored code counts as no pairing, so fetchPairingStart returns null for it.
     */
    override fun getPairingCode(): String? =
        txServiceRepository.loadTxControllerMetadata()?.txPairingCode?.takeIf { it.isNotEmpty() }

    override fun getPendingCommands(): List<G7UserCmdRequest>? =
        txServiceRepository.loadTxControllerMetadata()?.pendingUserCommandQueue

    /**
     * Needs both a non-empty code and a stored start time; the transmitter id may still be null.
     */
    override suspend fun fetchPairingStart(): TxPairingStartRecord? {
        val pairingCode = getPairingCode() ?: return null
        val startTime = txServiceRepository.getPairingStartTime() ?: return null
        return TxPairingStartRecord(pairingCode, startTime, transmitterId)
    }

    override suspend fun getPairingStartTime(): CalculatedTime? = txServiceRepository.getPairingStartTime()

    /**
     * Merges the sensor names seen in every session since that time under this pairing code; a
     * name seen in several sessions appears once.
     */
    override suspend fun fetchRecentlyFoundSensors(pairingCode: String, since: Long): Set<String> =
        txServiceRepository.getRecordsSince(since).filter { it.pairingCode == pairingCode }
            .flatMap { it.recentlyFoundSensors.orEmpty() }.toSet()

    /**
     * Null when no cache exists or when the cached serial number is a different transmitter.
     */
    override suspend fun fetchTxInfo(txId: String): TxInfo? =
        txServiceRepository.loadTxControllerMetadata()?.takeIf { it.txSerialNumber == txId }
            ?.let { TxInfo(txId, it.txStaticInfo) }

    override suspend fun getLatestRecord(since: Long, txCommState: TxCommState?): TxServiceRecord? =
        txServiceRepository.getLatestRecord(since, txCommState)

    override suspend fun getLatestNominalRecord(since: Long): TxServiceRecord? =
        txServiceRepository.getLatestRecord(since, TxCommState.Nominal)

    override suspend fun getLatestSensorReading(txId: String): G7SensorReading? =
        txServiceRepository.getLatestSensorReading(txId)

    override suspend fun getSensorReadings(txId: String): List<G7SensorReading> =
        txServiceRepository.getSensorReadings(txId)

    override suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G7SensorReading> =
        txServiceRepository.getSensorReadings(startTime, endTime)

    override suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G7SensorReading> =
        txServiceRepository.getSensorReadings(txId, startTime, endTime)

    // One entry for the pairing: its last in-session reading, null when the session has none.
    override suspend fun getLastInSessionSensorReadings(
        txId: String,
        pairingStart: TxPairingStartRecord
    ): List<G7SensorReading?> =
        listOf(txServiceRepository.getLastInSessionReading(txId, pairingStart.startTime.epochTime))

    override fun initiatePairing(
        pairingCode: String,
        txId: String?
    ): Result<G7TxPairingServicesContainer, InitiatePairingError> {
        // Taken before the manager is told, so that it marks when pairing began.
        val startTime = timeProvider.currentTime
        txManager.setPairingInformation(PairingInformation(pairingCode, txId))
        // Blocks the calling thread until the IO write finishes, because the result is returned
        // synchronously.
        val stored = runBlocking(Dispatchers.IO) { txServiceRepository.persistPairingStartTime(startTime) }
        // The manager already holds the new pairing information when this failure is returned.
        if (!stored) return Result.Failure(InitiatePairingError.DBError)
        return Result.Success(G7TxPairingServicesContainer(TxPairingStartRecord(pairingCode, startTime, txId)))
    }

    override fun queueCalibrateSensor(meterValue: UInt) =
        queue(G7UserCmdRequest.Calibrate(meterValue, timeProvider.currentTime.epochTime))

    override fun queueStopSensor(stopReason: ManualStopReason) =
        queue(G7UserCmdRequest.StopSensor(stopReason.toG7ManualStopReason(), timeProvider.currentTime.epochTime))

    // The controller sends the queued commands at its next connection.
    private fun queue(request: G7UserCmdRequest) {
        // With no stored cache, the request is dropped.
        val cache = txServiceRepository.loadTxControllerMetadata() ?: return
        // Appends at the end, so commands keep the order they were queued in.
        txServiceRepository.saveTxControllerMetadata(
            cache.copy(pendingUserCommandQueue = cache.pendingUserCommandQueue.orEmpty() + request)
        )
    }

    override suspend fun removePairing() {
        // The stored start is deleted whether or not a manager exists.
        if (hasTxManager()) txManager.setPairingInformation(null)
        txServiceRepository.deletePairingStart()
    }

    override suspend fun deletePairingStart() = txServiceRepository.deletePairingStart()

    /**
     * The cutoff is now minus purgeRecordsOlderThan, in the units of epochTime. Example: at
     * 10,000,000 with an interval of 3,600,000, the repository is given 6,400,000.
     */
    override suspend fun purgeTxRecords(): DBError? =
        txServiceRepository.deleteTxRecords(timeProvider.currentTime.epochTime - purgeRecordsOlderThan)

    override suspend fun stopCommunication() {
        // Without a manager there is nothing to tear down.
        if (hasTxManager()) txManager.tearDown()
    }

    /** What the controller reported during the current connection. */
    private class Session(val txId: String?, val pairingCode: String, val startTime: CalculatedTime) {
        /**
         * Kept in arrival order; endSession sorts them by transmitter time.
         */
        val readings = mutableListOf<G7SensorReading>()
        /**
         * Needed before readings can be timed, and its presence makes the session Nominal.
         */
        var txTimeOffsetInfo: TxTimeOffsetInfo? = null
        var encryptionInfo: G7EncryptionInfo? = null
        var diagnosticData: List<G7DiagnosticReading>? = null
        var calibrationBounds: G7CalibrationBounds? = null
        var deviceList: G7DeviceList? = null
        val authenticationErrors = mutableListOf<G7AuthenticationError>()
        val communicationErrors = mutableListOf<G7CommunicationError>()
        var stopCommandResponse: G7StopSensorStatus? = null
        var calibrationCommandResponse: G7CalibrationStatus? = null
        var rssi: Int? = null
        /**
         * Device names from scans; repeated sightings are stored once.
         */
        val foundSensors = mutableSetOf<String>()
        /**
         * Set by onTransmitterFailure; it outranks every other outcome in endSession.
         */
        var failed = false
    }

    /**
     * Any callback can open the session. It takes the transmitter id and pairing code cached at
     * that moment, or an empty code, and uses the current time as the start.
     */
    private fun currentSession(): Session = session ?: Session(
        transmitterId, getPairingCode().orEmpty(), timeProvider.currentTime
    ).also { session = it }

    // Readings are timed from the transmitter's clock: activation time plus the reading's transmitter time.
    private fun addReadings(readings: List<G7Reading>, isBackfilled: Boolean) {
        val current = currentSession()
        // Readings that arrive before the transmitter time was read are dropped, because they
        // cannot be placed on the wall clock.
        val offset = current.txTimeOffsetInfo ?: return
        // Readings are also dropped when no transmitter id was cached when the session opened.
        val txId = current.txId ?: return
        val activatedOn = TxCalc.activatedOnTime(offset)
        // Example: activation at 1,000,000 ms and a reading at transmitter time 300 s give
        // 1,000,000 + 300 × 1000 = 1,300,000 ms, with the activation time's certainty.
        readings.mapTo(current.readings) {
            it.toSensorReading(
                txId,
                CalculatedTime(activatedOn.epochTime + it.txTime.toLong() * 1000, activatedOn.isCertain),
                isBackfilled,
                dataSource = SourceStream.G7Commercial
            )
        }
    }

    private fun endSession(communicationError: G7CommunicationError?) {
        // A disconnect with no open session records nothing.
        val current = session ?: return
        // Cleared before anything else, so any later callback opens a fresh session.
        session = null
        // The disconnect's error is added to the session's errors and is also sent with the
        // disconnect result.
        communicationError?.let { current.communicationErrors.add(it) }
        // A transmitter failure wins; otherwise only a read transmitter time makes the session
        // Nominal, so an error-free session without one is a CommFailure.
        val state = when {
            current.failed -> TxCommState.TxFailed
            current.txTimeOffsetInfo != null -> TxCommState.Nominal
            else -> TxCommState.CommFailure
        }
        // Empty error lists are stored as null, and the firmware version is taken from the cache
        // as it is at the end of the session.
        val record = TxServiceRecord(
            current.pairingCode, current.txId, current.startTime, timeProvider.currentTime, state,
            current.txTimeOffsetInfo, current.readings.sortedBy { it.egvTxTime }, current.encryptionInfo,
            current.diagnosticData, current.calibrationBounds, current.deviceList,
            current.authenticationErrors.takeIf { it.isNotEmpty() },
            current.communicationErrors.takeIf { it.isNotEmpty() },
            current.stopCommandResponse, current.calibrationCommandResponse, current.rssi,
            transmitterStaticInfo?.firmwareVersion, current.foundSensors
        )
        // Runs on IO; latestRecord advances only if the write succeeds, while the disconnect
        // result is emitted either way.
        coroutineScope.launch(Dispatchers.IO) {
            if (txServiceRepository.persistTxServiceRecord(record)) latestRecord.value = record
            disconnectResults.emit(TxEventLogInfo(record, communicationError))
        }
    }

    /** The controller's callbacks. */
    inner class Delegate : G7Delegate, G7UserCommandDelegate {
        override fun centralStatusChanged(centralStatus: BleAdapterState) {
            // Turning Bluetooth off ends the open session with a NotConnected error; other adapter
            // states are ignored.
            if (centralStatus == BleAdapterState.Off) endSession(G7CommunicationError.NotConnected)
        }

        override fun onFound(scanResult: ScanResult) {
            // Devices without a name are ignored; a scan result can open a session on its own.
            scanResult.device.name?.let { currentSession().foundSensors.add(it) }
        }

        override fun whitelist(deviceList: G7DeviceList) {
            currentSession().deviceList = deviceList
        }

        override fun onConnect() {
            // Only opens the session, so its start time is the connection time unless an earlier
            // callback already opened it.
            currentSession()
        }

        override fun onDisconnect(communicationError: G7CommunicationError) = endSession(communicationError)

        // Once connected, records older than the purge interval are dropped.
        override fun onConnectionCompleted() {
            // Launched on IO, so the callback returns without waiting for the delete.
            coroutineScope.launch(Dispatchers.IO) { purgeTxRecords() }
        }

        override fun onTransmitterFailure() {
            currentSession().failed = true
        }

        /**
         * A live reading is timed like backfill but marked as not backfilled.
         */
        override fun onCgmData(reading: G7Reading) = addReadings(listOf(reading), isBackfilled = false)

        override fun onBackfillData(data: List<G7Reading>) = addReadings(data, isBackfilled = true)

        override fun onCommunicationError(communicationError: G7CommunicationError) {
            currentSession().communicationErrors.add(communicationError)
        }

        override fun onReadRssi(rssi: Int) {
            currentSession().rssi = rssi
        }

        /**
         * Bond changes are not recorded.
         */
        override fun onBondStateChange(state: BleBondState) {}

        override fun onDiagnosticData(g7DiagnosticInfo: List<G7DiagnosticReading>) {
            currentSession().diagnosticData = g7DiagnosticInfo
        }

        override fun onTransmitterTime(transmitterTime: UInt) {
            // The transmitter time arrives in seconds; for example, 86,400 s becomes 86,400,000
            // ms, which is sent to the tick time provider.
            val offsetMs = transmitterTime.toLong() * 1000
            coroutineScope.launch { txTickTimeProvider.txTickTimeMutableSharedFlow.emit(offsetMs) }
            // Stored with the phone time at which it was read, for timing readings and choosing
            // the state.
            currentSession().txTimeOffsetInfo = TxTimeOffsetInfo(transmitterTime * 1000u, timeProvider.currentTime)
        }

        override fun onEncryptionInfo(g7EncryptionInfo: G7EncryptionInfo) {
            currentSession().encryptionInfo = g7EncryptionInfo
        }

        override fun onAuthenticationError(reason: G7AuthenticationError) {
            currentSession().authenticationErrors.add(reason)
        }

        // The transmitter's chain is kept for the challenge check; a transmitter without one is refused.
        override fun transmitterCertificates(certificates: Array<ByteArray>): Boolean {
            transmitterCertificates = certificates.toList()
            // An empty chain still replaces the stored one, and the callback returns false for it.
            return certificates.isNotEmpty()
        }

        override fun onCalibrationBounds(g7CalibrationBounds: G7CalibrationBounds) {
            currentSession().calibrationBounds = g7CalibrationBounds
        }

        override fun getCurrentDeviceCerts(): List<ByteArray>? = certificateManager.getDeviceCertificateChain()

        /**
         * Checks the signature against the first stored transmitter certificate; with none stored,
         * the check fails.
         */
        override fun checkChallengeWithPublicKey(challenge: ByteArray, signature: ByteArray): Boolean =
            transmitterCertificates.firstOrNull()
                ?.let { certificateManager.checkChallengeWithCertificate(it, challenge, signature) } ?: false

        /**
         * Null data returns null without signing.
         */
        override fun signData(data: ByteArray?): ByteArray? = data?.let { certificateManager.signWithDeviceKey(it) }

        /**
         * The stop and calibrate responses overwrite earlier ones in the same session.
         */
        override fun onStopExecuted(status: G7StopSensorStatus) {
            currentSession().stopCommandResponse = status
        }

        override fun onCalibrateExecuted(status: G7CalibrationStatus) {
            currentSession().calibrationCommandResponse = status
        }
    }
}
