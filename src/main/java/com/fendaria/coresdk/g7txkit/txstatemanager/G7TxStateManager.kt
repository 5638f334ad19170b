/*
 * Keeps the transmitter state for the sensor, works it out from the transmitter service's stored
 * records, and publishes it to collectors. At construction the state is computed synchronously.
 * After that, every emission of the service's latest-record flow launches a recalculation.
 * Pairing, calibration and stop commands are checked against the cached state and passed to the
 * service. Accepted commands are followed by an asynchronous recalculation. The companion maps the
 * latest reading's algorithm state to an in-session, signal-loss or out-of-session model, and a
 * queued stop command overrides that mapping. The blocking getters wrap suspend reading queries in
 * runBlocking on the injected dispatcher.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReadingHelper
import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ManualStopReason
import com.fendaria.cgmfoundation.systemstate.txsessionstate.NominalSensorReadingHelper
import com.fendaria.cgmfoundation.systemstate.txsessionstate.PendingUserCommand
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.areCalibrationsPermitted
import com.fendaria.cgmfoundation.systemstate.txsessionstate.hasError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isCalibrationPending
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isStopPending
import com.fendaria.cgmfoundation.systemstate.txsessionstate.pendingStopCommand
import com.fendaria.cgmfoundation.systemstate.txsessionstate.pendingUserCommands
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.systemservice.CgmSystemCalc
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import com.fendaria.coresdk.cgmkit.txstatemanager.InitiatePairingError
import com.fendaria.coresdk.cgmkit.txstatemanager.PairingControlError
import com.fendaria.coresdk.cgmkit.txstatemanager.QueueCommandError
import com.fendaria.coresdk.g7txkit.extensions.StringExtensions.isValidPairingCode
import com.fendaria.coresdk.g7txkit.extensions.StringExtensions.isValidTxId
import com.fendaria.coresdk.g7txkit.txservice.ITxService
import com.fendaria.coresdk.g7txkit.txservice.models.G7TxNotPairedModel
import com.fendaria.coresdk.g7txkit.txservice.models.TxPairingStartRecord
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.convert
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.primaryStatusValue
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.secondaryStatusValue
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.toDeviceList
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.validCalibrationRange
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7TxSessionState
import com.fendaria.coresdk.g7txkit.txstatemanager.models.InternalTxAlgorithmState
import com.fendaria.coresdk.g7txkit.txstatemanager.models.TxCalibrationRequest
import com.fendaria.coresdk.g7txkit.utils.DebugTimeProfiler
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.loader.___3
import app.loader._u1ac0u1ac4
import app.loader._u1ac6_
import app.loader._u1acc
import app.loader._u1acdu1ac4
import app.loader._u1ad4u1acd
import app.loader._u1ad5_
import app.loader._u1ad6u1ac0
import app.loader._u1ad9u871
import app.loader._u1adb
import app.loader._u1adc_
import app.loader._u1adcu1aca
import app.loader.u862_
import app.loader.u865u1ac0
import app.loader.u868u1acd
import app.loader.u872_
import app.loader.u873_
import unnamed.extractAndConvert
import unnamed.toTxErrors

/**
 * Construction blocks the calling thread, because init runs runBlocking on dispatcher to compute
 * the first state. The scope it receives keeps a collector running on the service's record flow
 * for as long as the scope lives.
 */
class G7TxStateManager(
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val txService: ITxService,
    private val developerLogger: IDeveloperLogger
) : ITxStateManager, IG7TxStateManagerClient {

    /**
     * Cached state read by txState and by every command check. The NotPaired placeholder at time 0
     * is replaced in init before the constructor returns, so callers never see it unless that
     * first computation throws.
     */
    private var currentTxState: TxState = TxState.NotPaired(
        G7TxNotPairedModel(
            timestamp = CalculatedTime(0L, true)
        )
    )

    /**
     * replay = 1 gives each new collector the current state at once. With no extra buffer and
     * DROP_OLDEST, an emission replaces the replayed value instead of suspending, so tryEmit in
     * setTxState does not fail for lack of room.
     */
    private val txStateMutablePublisher = MutableSharedFlow<TxState>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Calibration outcomes, accepted or rejected, are published here. replay = 1 means a late
     * subscriber still receives the most recent request.
     */
    internal var _txCalibrationMutableSharedFlow = MutableSharedFlow<TxCalibrationRequest>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The first state is set synchronously so txState is meaningful right after construction. Only
     * then is the collector started, which keeps state changes from the service flowing in
     * afterwards.
     */
    init {
        runBlocking(dispatcher) {
            setTxState(calculateTxState(txService))
        }
        // The emitted record is ignored. Each emission just triggers a fresh full computation that
        // re-reads everything it needs from the service.
        coroutineScope.launch(dispatcher) {
            txService.latestTxServiceRecordFlow.collect {
                recalculate()
            }
        }
    }

    /**
     * A null txId falls back to the service's current transmitter id. If both are null, or
     * latestSensorReading(...).value is null, the caller gets Failure(BadData) wrapping a
     * NoSuchElementException.
     */
    override fun getLatestSensorReading(txId: String?): Result<SensorReading, DBError> {
        // No reading stored (or no transmitter) is a failure: the result holds a reading on success.
        return runBlocking(dispatcher) {
            (txId ?: txService.transmitterId)?.let { latestSensorReading(it).value }?.let { Result.Success(it) }
                ?: Result.Failure(DBError.BadData(NoSuchElementException()))
        }
    }

    /**
     * Blocks the caller on dispatcher until the range query completes. The other overloads below
     * behave the same way and differ only in filtering by transmitter id, by time range, or by
     * both.
     */
    override fun getSensorReadings(startTime: Long, endTime: Long): Result<List<SensorReading>, DBError> {
        return runBlocking(dispatcher) {
            sensorReadingsInRange(startTime, endTime)
        }
    }

    override fun getSensorReadings(txId: String, startTime: Long, endTime: Long): Result<List<SensorReading>, DBError> {
        return runBlocking(dispatcher) {
            sensorReadingsByIdInRange(txId, startTime, endTime)
        }
    }

    override fun getSensorReadings(txId: String): Result<List<SensorReading>, DBError> {
        return runBlocking(dispatcher) {
            sensorReadingsById(txId)
        }
    }

    /**
     * Read-only view, so callers cannot emit into the calibration stream themselves.
     */
    override fun getTxCalibrationResultPublisher(): Flow<TxCalibrationRequest> {
        return _txCalibrationMutableSharedFlow.asSharedFlow()
    }

    /**
     * Returns the cached value. Right after a command it can still show the earlier state, because
     * recalculate finishes asynchronously.
     */
    override val txState: TxState
        get() = currentTxState

    override val txStatePublisher: Flow<TxState>
        get() = txStateMutablePublisher.asSharedFlow()

    /**
     * Checks run in a fixed order: pairing code format first, then txId format, and only then the
     * service call. For example, an invalid code paired with an invalid id reports
     * InvalidPairingCode. The profiler runs in finally, so timing is logged on every return path
     * and when an exception is thrown.
     */
    override fun initiatePairing(pairingCode: String, txId: String?): InitiatePairingError? {
        val profiler = DebugTimeProfiler(___3.`_᫆`("", (u868u1acd.`_᫄`() xor 0x5cc9).toShort()), developerLogger)
        try {
            val result: Result<G7TxPairingServicesContainer, InitiatePairingError> = if (!pairingCode.isValidPairingCode()) {
                Result.Failure(InitiatePairingError.InvalidPairingCode)
            } else if (txId?.let { !it.isValidTxId() } == true) {
                Result.Failure(InitiatePairingError.InvalidTxId)
            } else {
                txService.initiatePairing(pairingCode, txId)
            }
            return when (result) {
                is Result.Success -> {
                    // The recalculation is launched, not awaited. txState may still read NotPaired
                    // when this method returns null.
                    recalculate()
                    null
                }

                is Result.Failure -> {
                    result.reason
                }
            }
        }  finally {
            profiler.profile()
        }
    }

    /**
     * Only deletes stored records. No recalculation is started, so the published state changes
     * only when the service flow emits or another command recalculates.
     */
    override suspend fun purge(): DBError? {
        return txService.purgeTxRecords()
    }

    /**
     * Success or failure is decided by queueCalibrateSensorCheck, which also queues the
     * calibration with the service when every check passes. A recalculation follows only on
     * success. Either way, the request and its error (null on success) are published on the
     * calibration flow, and the same error is returned.
     */
    override fun queueCalibrateSensor(meterValue: Mgdl): QueueCommandError? {
        val valueError = queueCalibrateSensorCheck(meterValue)
        if (valueError != null) {
            TxCalibrationRequest(
                value = meterValue,
                error = valueError
            )
        } else {
            TxCalibrationRequest(
                value = meterValue,
                error = null
            )
            recalculate()
        }
        // emit is a suspend call, so it runs in a launched coroutine on the injected scope's own
        // context. The method therefore returns before subscribers see the request.
        coroutineScope.launch {
            _txCalibrationMutableSharedFlow.emit(
                TxCalibrationRequest(
                    value = meterValue,
                    error = valueError
                )
            )
        }
        return valueError
    }

    /**
     * queueStopSensorCheck queues the stop with the service when it accepts it. A rejected stop is
     * logged at verbose level and returned without a recalculation. An accepted one triggers a
     * recalculation and returns null.
     */
    override fun queueStopSensor(stopReason: ManualStopReason): QueueCommandError? {
        val error = queueStopSensorCheck(stopReason)
        if (error != null) {
            val tag = u862_.`_᫗`(
                "",
                (_u1adcu1aca.`_᫄`() xor 0x76df).toShort(),
                (_u1adcu1aca.`_᫄`() xor 0x72d4).toShort()
            )
            val messageKey = (u865u1ac0.`_᫄`() xor 0x9eb7).toShort().toInt()
            val messageCodes = IntArray(36)
            val messageReader = _u1adb("")
            var messageLength = 0
            while (messageReader.`_᫑᫄`()) {
                val encoded = messageReader.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(encoded)
                val value = codec.`_᫜᫄`(encoded)
                messageCodes[messageLength] = codec.`_᫄_4`(messageKey + messageKey + messageLength + value)
                messageLength++
            }
            developerLogger.v(tag, String(messageCodes, 0, messageLength))
            return error
        }
        recalculate()
        return null
    }

    /**
     * Fire-and-forget: it launches on dispatcher and returns immediately. Each call computes and
     * sets the state on its own, so several quick calls each produce a publication.
     */
    override fun recalculate() {
        coroutineScope.launch(dispatcher) {
            val newTxState = calculateTxState(txService)
            setTxState(newTxState)
        }
    }

    /**
     * Allowed in Pairing and Paired states, judged by the cached state. The service removes the
     * pairing, then the state is recalculated. From NotPaired it returns NotPairing without
     * calling the service.
     */
    override suspend fun removePairing(): PairingControlError? {
        if (txState !is TxState.NotPaired) {
            txService.removePairing()
            recalculate()
            return null
        }
        return PairingControlError.NotPairing
    }

    /**
     * Narrower than removePairing: only a Pairing state can be cancelled. Paired and NotPaired
     * both return NotPairing.
     */
    override suspend fun cancelPairing(): PairingControlError? {
        if (txState is TxState.Pairing) {
            txService.removePairing()
            recalculate()
            return null
        }
        return PairingControlError.NotPairing
    }

    /**
     * Applies only to a NotPaired state carrying a TransmitterNotFound error. Any other state,
     * including NotPaired without that error, returns AlreadyCleared. When it applies, the
     * pairing-start record is deleted, a recalculation is launched, and an info entry is logged.
     */
    override suspend fun clearPairingUnsuccessful(): PairingControlError? {
        val state = txState
        if (state !is TxState.NotPaired || !state.txNotPairedModel.hasError(TxError.TransmitterNotFound)) {
            return PairingControlError.AlreadyCleared
        }
        txService.deletePairingStart()
        recalculate()
        val tag = _u1ad5_.`ࡱ`("", (_u1adcu1aca.`_᫄`() xor 0x239b).toShort())
        val messageKey = (u868u1acd.`_᫄`() xor 0x0bf4).toShort().toInt()
        val messageStep = (u868u1acd.`_᫄`() xor 0x0a90).toShort().toInt()
        val messageCodes = IntArray(50)
        val messageReader = _u1adb("")
        var messageLength = 0
        while (messageReader.`_᫑᫄`()) {
            val encoded = messageReader.`ࡪ᫄`()
            val codec = _u1ad4u1acd.`_᫄`(encoded)
            val value = codec.`_᫜᫄`(encoded)
            val table = _u1ad6u1ac0.`_᫄`
            val tableValue = table[messageLength % table.size].toInt()
            messageCodes[messageLength] =
                codec.`_᫄_4`(value - (tableValue xor (messageLength * messageStep + messageKey)))
            messageLength++
        }
        developerLogger.i(tag, String(messageCodes, 0, messageLength))
        return null
    }

    /**
     * The cache is written before emitting, so txState already matches the value collectors
     * receive. The debug log records whether tryEmit accepted the state.
     */
    internal fun setTxState(newTxState: TxState) {
        currentTxState = newTxState
        val didPublish = txStateMutablePublisher.tryEmit(txState)
        val message = u873_.`ࡧ`(
            "",
            (_u1ad9u871.`_᫄`() xor 0xb455).toShort(),
            (_u1ad9u871.`_᫄`() xor 0xee27).toShort()
        ) + didPublish
        developerLogger.d(_u1ac6_.`_᫊`("", (_u1ac0u1ac4.`_᫄`() xor 0x4a5b).toShort()), message)
    }

    /**
     * The order of checks decides which error is reported. First, a missing pairing code gives
     * NotPaired and is logged at error level. Next comes the cached state: NotPaired, Pairing and
     * OutOfSession are rejected. In SignalLoss or InSession, a pending stop beats a pending
     * calibration, which beats a calibration-not-permitted flag. For example, InSession with both
     * a stop and a calibration pending returns ExistingStop. The meter range is checked last, and
     * only then is the calibration queued with the service. Calling this method therefore has side
     * effects.
     */
    private fun queueCalibrateSensorCheck(meterValue: Mgdl): QueueCommandError? {
        if (txService.getPairingCode() == null) {
            val tag = _u1ad6u1ac0.`_ᫍ`("", (_u1adcu1aca.`_᫄`() xor 0x6e71).toShort())
            val messageKey = (_u1ad9u871.`_᫄`() xor 0xa096).toShort().toInt()
            val messageStep = (_u1ad9u871.`_᫄`() xor 0xd01f).toShort().toInt()
            val messageCodes = IntArray(56)
            val messageReader = _u1adb("")
            var messageLength = 0
            while (messageReader.`_᫑᫄`()) {
                val encoded = messageReader.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(encoded)
                val value = codec.`_᫜᫄`(encoded)
                messageCodes[messageLength] = codec.`_᫄_4`(value + (messageLength * messageStep xor messageKey))
                messageLength++
            }
            developerLogger.e(tag, String(messageCodes, 0, messageLength))
            return QueueCommandError.NotPaired
        }
        when (val state = txState) {
            is TxState.NotPaired -> return QueueCommandError.NotPaired
            is TxState.Pairing -> return QueueCommandError.Pairing
            is TxState.Paired -> {
                when (val txSessionState = state.txSessionState) {
                    is TxSessionState.SignalLoss -> {
                        // A null pendingUserCommands makes the safe call null, not true, so a
                        // missing list counts as nothing pending.
                        if (txSessionState.model.pendingUserCommands?.isStopPending() == true) {
                            return QueueCommandError.ExistingStop
                        } else if (txSessionState.model.pendingUserCommands?.isCalibrationPending() == true) {
                            return QueueCommandError.ExistingCalibration
                        } else if (!txSessionState.model.areCalibrationsPermitted) {
                            return QueueCommandError.CalibrationNotPermitted
                        }
                    }
                    is TxSessionState.InSession -> {
                        if (txSessionState.inSessionState.pendingUserCommands?.isStopPending() == true) {
                            return QueueCommandError.ExistingStop
                        } else if (txSessionState.inSessionState.pendingUserCommands?.isCalibrationPending() == true) {
                            return QueueCommandError.ExistingCalibration
                        } else if (!txSessionState.inSessionState.areCalibrationsPermitted) {
                            return QueueCommandError.CalibrationNotPermitted
                        }
                    }
                    is TxSessionState.OutOfSession -> {
                        return QueueCommandError.OutOfSession
                    }
                }
            }
        }

        // Range is checked only after the state checks. An out-of-range value entered while out of
        // session therefore reports OutOfSession, not CalibrationOutOfRange.
        if (!meterValue.validCalibrationRange()) {
            return QueueCommandError.CalibrationOutOfRange
        }

        // The service receives the plain mg/dL number, not the Mgdl wrapper.
        txService.queueCalibrateSensor(meterValue.valueInMgdl)
        return null
    }

    /**
     * Mirrors the calibration check, but stops are allowed whether or not calibrations are
     * permitted. In SignalLoss or InSession the stop is queued with the service unless one is
     * already pending.
     */
    private fun queueStopSensorCheck(stopReason: ManualStopReason): QueueCommandError? {
        if (txService.getPairingCode() == null) {
            developerLogger.e(
                u872_.`_ᫌ`("", (_u1ad9u871.`_᫄`() xor 0x91db).toShort()),
                ___3.`_᫋`(
                    "",
                    (_u1acc.`_᫄`() xor 0xb1d0).toShort(),
                    (_u1acc.`_᫄`() xor 0xfdf6).toShort()
                )
            )
            return QueueCommandError.NotPaired
        }
        when (val state = txState) {
            is TxState.NotPaired -> return QueueCommandError.NotPaired
            is TxState.Pairing -> return QueueCommandError.Pairing
            is TxState.Paired -> {
                when (val txSessionState = state.txSessionState) {
                    is TxSessionState.SignalLoss -> {
                        if (txSessionState.model.pendingUserCommands?.isStopPending() == true) {
                            return QueueCommandError.ExistingStop
                        } else {
                            txService.queueStopSensor(stopReason = stopReason)
                        }
                    }
                    is TxSessionState.InSession -> {
                        if (txSessionState.inSessionState.pendingUserCommands?.isStopPending() == true) {
                            return QueueCommandError.ExistingStop
                        } else {
                            txService.queueStopSensor(stopReason = stopReason)
                        }
                    }
                    is TxSessionState.OutOfSession -> {
                        // A session that has already ended by a stop reports ExistingStop. Any
                        // other out-of-session reason reports OutOfSession.
                        if (txSessionState.model.outOfSessionAlgorithmState is TxAlgorithmState.OutOfSession.Stopped) {
                            return QueueCommandError.ExistingStop
                        } else {
                            return QueueCommandError.OutOfSession
                        }
                    }
                    else -> {
                        txService.queueStopSensor(stopReason = stopReason)
                    }
                }
            }
            else -> {
                txService.queueStopSensor(stopReason = stopReason)
            }
        }

        return null
    }

    companion object {
        private val TAG: String = run {
            val key = (_u1acdu1ac4.`_᫄`() xor 0x6939).toShort().toInt()
            val codes = IntArray(14)
            val reader = _u1adb("")
            var length = 0
            while (reader.`_᫑᫄`()) {
                val encoded = reader.`ࡪ᫄`()
                val codec = _u1ad4u1acd.`_᫄`(encoded)
                val value = codec.`_᫜᫄`(encoded)
                val table = _u1ad6u1ac0.`_᫄`
                val tableValue = table[length % table.size].toInt()
                codes[length] = codec.`_᫄_4`((tableValue xor (key + key + length)) + value)
                length++
            }
            String(codes, 0, length)
        }

        /**
         * Blocking wrapper around the suspend computation. It is called from init inside
         * runBlocking and from recalculate's coroutine, so it holds a dispatcher thread while the
         * service is queried.
         */
        fun calculateTxState(txService: ITxService): TxState {
            return runBlocking {
                calculateTxStateSuspend(txService)
            }
        }

        // The state is worked out by CalculateTxStateLambda (pairing, paired and not-paired states).
        internal suspend fun calculateTxStateSuspend(txService: ITxService): TxState = CalculateTxStateLambda(txService)()

        /**
         * Precondition: the record for txId must carry calibrationBounds. Otherwise checkNotNull
         * throws IllegalStateException. Precedence runs as follows: a queued stop wins first.
         * Next, if signal loss has been reached, the state becomes SensorExpired when TxCalc says
         * the sensor is expired, and SignalLoss otherwise. Without signal loss, the in-session
         * enum picks Warmup, Invalid or Nominal. Out-of-session readings keep their reason, except
         * that an ended session lacking in-session readings becomes FailedDueToRestart.
         */
        internal fun calculateTxSessionState(
            txId: String,
            pairingStart: TxPairingStartRecord,
            latestTxServiceRecord: TxServiceRecord,
            latestTxServiceRecordForTxId: TxServiceRecord,
            latestSensorReading: G7SensorReading,
            latestTime: TxTimeOffsetInfo,
            targetSettings: G7StaticInfo,
            txService: ITxService
        ): TxSessionState {
            val timeProvider = InjectedValues.get(ITimeProvider::class) as ITimeProvider
            val calibrationBounds = checkNotNull(latestTxServiceRecordForTxId.calibrationBounds) {
                _u1adc_.`ࡠ`("", (_u1ac0u1ac4.`_᫄`() xor 0x423c).toShort())
            }
            val cgmSystemCalc = InjectedValues.get(CgmSystemCalc::class) as CgmSystemCalc
            val pairingCode = pairingStart.pairingCode
            // Command results and errors come from the latest record overall. Calibration bounds
            // and the device list come from the record for this txId.
            val userCommandResults = latestTxServiceRecord.extractAndConvert()
            val pendingUserCommands = txService.getPendingCommands()?.convert(timeProvider)
            // A value of zero or less means the latest reading is old enough to count as signal
            // loss.
            val timeUntilSignalLoss =
                cgmSystemCalc.calculateTimeUntilSignalLoss(latestSensorReading.sensorReadingTimestamp)
            return when (val algorithmState = latestSensorReading.wrappedAlgorithmState) {
                is InternalTxAlgorithmState.InSession -> {
                    // The Elvis operator makes a pending stop override both signal loss and the
                    // reading's own algorithm state. The later branches run only when
                    // calculatePendingStopSessionState returns null.
                    calculatePendingStopSessionState(
                        txId, pairingCode, latestSensorReading, targetSettings, pendingUserCommands
                    ) ?: if (timeUntilSignalLoss <= 0L) {
                        if (TxCalc.isSensorExpired(
                                latestSensorReading,
                                calibrationBounds,
                                pendingUserCommands,
                                targetSettings.sessionLengthSeconds.toLong(),
                                TxCalc.activatedOnTime(latestTime)
                            )
                        ) {
                            val model = G7TxSessionState.OutOfSessionModel(
                                pairingCode, txId, latestSensorReading, pendingUserCommands, userCommandResults,
                                targetSettings, latestTime, TxAlgorithmState.OutOfSession.SensorExpired,
                                latestTxServiceRecord.toTxErrors()
                            )
                            TxSessionState.OutOfSession(model)
                        } else {
                            // Signal loss before expiry keeps the in-session algorithm state,
                            // exposed in its public form, so the model still reports what the
                            // sensor was doing.
                            val deviceList = latestTxServiceRecordForTxId.deviceList?.toDeviceList()
                            val publicAlgorithmState = algorithmState.inSession.asPublic
                            val model = G7TxSessionState.SignalLossModel(
                                pairingCode, txId, latestSensorReading, calibrationBounds, pendingUserCommands,
                                userCommandResults, targetSettings, deviceList, latestTime, publicAlgorithmState,
                                latestTxServiceRecord.toTxErrors()
                            )
                            TxSessionState.SignalLoss(model)
                        }
                    } else {
                        // Warmup and Invalid build the same InSessionModel and differ only in the
                        // wrapper. Nominal also passes its showEgv flag into the reading helper.
                        when (algorithmState.inSession) {
                            InternalTxAlgorithmState.InSessionEnum.Warmup -> {
                                val deviceList = latestTxServiceRecordForTxId.deviceList?.toDeviceList()
                                val model = G7TxSessionState.InSessionModel(
                                    pairingCode, txId, latestSensorReading, calibrationBounds, pendingUserCommands,
                                    userCommandResults, targetSettings, deviceList, latestTime,
                                    latestTxServiceRecord.toTxErrors()
                                )
                                TxSessionState.InSession(TxInSessionState.Warmup(model))
                            }
                            InternalTxAlgorithmState.InSessionEnum.Invalid -> {
                                val deviceList = latestTxServiceRecordForTxId.deviceList?.toDeviceList()
                                val model = G7TxSessionState.InSessionModel(
                                    pairingCode, txId, latestSensorReading, calibrationBounds, pendingUserCommands,
                                    userCommandResults, targetSettings, deviceList, latestTime,
                                    latestTxServiceRecord.toTxErrors()
                                )
                                TxSessionState.InSession(TxInSessionState.Invalid(model))
                            }
                            is InternalTxAlgorithmState.InSessionEnum.Nominal -> {
                                val showEgv = algorithmState.inSession.showEgv
                                val sensorReadingHelper = NominalSensorReadingHelper(showEgv, latestSensorReading)
                                val deviceList = latestTxServiceRecordForTxId.deviceList?.toDeviceList()
                                val model = G7TxSessionState.NominalModel(
                                    pairingCode, txId, sensorReadingHelper, calibrationBounds, pendingUserCommands,
                                    userCommandResults, targetSettings, deviceList, latestTime,
                                    latestTxServiceRecord.toTxErrors()
                                )
                                TxSessionState.InSession(TxInSessionState.Nominal(model))
                            }
                        }
                    }
                }
                is InternalTxAlgorithmState.OutOfSession -> {
                    // Declared var so the restart check below can replace the reported reason.
                    var outOfSession = algorithmState.outOfSession
                    if (algorithmState.outOfSession == TxAlgorithmState.OutOfSession.SensorExpired ||
                        algorithmState.outOfSession is TxAlgorithmState.OutOfSession.Stopped
                    ) {
                        // Nested runBlocking, because this companion function is not suspend. It
                        // blocks the thread running the state computation until the readings
                        // arrive.
                        val lastInSessionReadingList = runBlocking {
                            txService.getLastInSessionSensorReadings(txId, pairingStart)
                        }
                        // An ended session without usable in-session readings counts as failed due to restart
                        if (lastInSessionReadingList.isEmpty() ||
                            (lastInSessionReadingList.isNotEmpty() && lastInSessionReadingList.contains(null))
                        ) {
                            // For example, [r1, null] or an empty list gives FailedDueToRestart,
                            // while [r1] keeps SensorExpired or Stopped as reported.
                            outOfSession = TxAlgorithmState.OutOfSession.FailedDueToRestart
                        }
                    }
                    val model = G7TxSessionState.OutOfSessionModel(
                        pairingCode, txId, latestSensorReading, pendingUserCommands, userCommandResults,
                        targetSettings, latestTime, outOfSession, latestTxServiceRecord.toTxErrors()
                    )
                    TxSessionState.OutOfSession(model)
                }
            }
        }

        // A queued stop command is reported as a stopped session at the time it was queued
        private fun calculatePendingStopSessionState(
            txId: String,
            pairingCode: String,
            latestSensorReading: G7SensorReading,
            targetSettings: G7StaticInfo,
            pendingUserCommands: List<PendingUserCommand>?
        ): TxSessionState? {
            // Returns null when there is no pending list or it contains no stop command, which
            // lets the caller fall through to its normal state mapping.
            if (pendingUserCommands != null) {
                val pendingStopCommand = pendingUserCommands.pendingStopCommand()
                if (pendingStopCommand != null) {
                    // A stop with no reason is treated as ManualStopReason.None. The reason's
                    // ordinal becomes the secondary status of the ManuallyStopped state.
                    val stopReason = pendingStopCommand.stopReason ?: ManualStopReason.None
                    val manuallyStopped = G7AlgorithmState.ManuallyStopped(
                        G7AlgorithmState.ManuallyStoppedSecondary(stopReason.ordinal)
                    )
                    // Milliseconds between the latest reading and the moment the stop was queued,
                    // truncated to whole seconds. Example: reading at 1,000,000 ms and stop queued
                    // at 1,125,500 ms gives 125 s. With egvTxTime 5000, stopTxTime becomes 5125.
                    val secondsSinceReading = TimeUnit.MILLISECONDS.toSeconds(
                        pendingStopCommand.queuedTime.epochTime - latestSensorReading.sensorReadingTimestamp.epochTime
                    )
                    val stopTxTime = latestSensorReading.egvTxTime + secondsSinceReading.toUInt()
                    // The reading's measurement fields are fixed values. Session start and txSw
                    // are copied from the latest reading, and the two status bytes come from the
                    // ManuallyStopped state built above.
                    val egvInfo = EgvInfo(
                        null,
                        Mgdl(65535u),
                        Mgdl(65535u),
                        0,
                        false,
                        false,
                        latestSensorReading.egvInfo.sessionStartTxTime,
                        latestSensorReading.egvInfo.txSw,
                        false,
                        manuallyStopped.primaryStatusValue().toUByte(),
                        manuallyStopped.secondaryStatusValue().toUByte()
                    )
                    // The synthetic reading is timestamped at the queue time, not at the latest
                    // reading's time.
                    val sensorReadingHelper = BaseSensorReadingHelper(
                        pendingStopCommand.queuedTime,
                        txId,
                        egvInfo,
                        stopTxTime,
                        latestSensorReading.urgentLowState,
                        latestSensorReading.trendArrow
                    )
                    // Pairs stopTxTime scaled by 1000 with the queue time. With the example above
                    // that is 5,125,000 against the queued timestamp, so the time offset lines up
                    // with the synthetic reading.
                    val txTimeOffsetInfo = TxTimeOffsetInfo(stopTxTime * 1000u, pendingStopCommand.queuedTime)
                    // Command results and errors are passed as null, because this state describes
                    // a stop that the transmitter has not yet reported.
                    val model = G7TxSessionState.OutOfSessionModel(
                        pairingCode, txId, sensorReadingHelper, pendingUserCommands, null, targetSettings,
                        txTimeOffsetInfo, TxAlgorithmState.OutOfSession.Stopped(stopReason), null
                    )
                    return TxSessionState.OutOfSession(model)
                }
            }
            return null
        }
    }
}
