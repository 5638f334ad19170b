/*
 * Maps the G7 transmitter kit's models to Room entities and back, and implements the service
 * repository over two DAOs. Writes turn a model into entities and pass them to a DAO. Reads run
 * the DAO query inside orNull and then map each row back to a model, so a failed query gives null
 * or an empty list. Client commands are stored generically as a type value, one Long parameter and
 * a timestamp. Pairing start writes clear the table before inserting, and record deletion removes
 * service records before sensor readings.
 */
package com.fendaria.coresdk.g7txkit.persistence.repositories

import androidx.annotation.VisibleForTesting

import com.fendaria.cgmfoundation.systemstate.PersistenceException
import com.fendaria.cgmfoundation.systemstate.txsessionstate.EgvInfo
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models.SourceStream
import com.fendaria.coresdk.cgmkit.systemservice.ISettingsService
import com.fendaria.coresdk.g7txkit.persistence.entities.PairingStartTimeEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.SensorReadingEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxClientCommandEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxControllerCacheWithClientCommands
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordEntity
import com.fendaria.coresdk.g7txkit.persistence.entities.TxServiceRecordWithSensorReading
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.primaryStatusValue
import com.fendaria.coresdk.g7txkit.txstatemanager.extensions.secondaryStatusValue
import com.fendaria.coresdk.g7txkit.txstatemanager.models.G7SensorReading
import com.fendaria.coresdk.transmitterG7.AppKeyMetadata
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import com.fendaria.coresdk.transmitterG7.G7ManualStopReason
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import com.fendaria.coresdk.transmitterG7.G7UserCmdRequest
import com.fendaria.coresdk.transmitterG7.persistence.G7TxControllerCache
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.g7txkit.persistence.daos.TxControllerCacheDao
import com.fendaria.coresdk.g7txkit.persistence.daos.TxServiceRecordDao
import com.fendaria.coresdk.g7txkit.txservice.ITxServiceRepository
import kotlinx.coroutines.runBlocking

/**
 * Flattens the controller cache into one row. All static info columns are null when txStaticInfo
 * is null, and 32-bit values go into Int or Long columns. Int.toUInt in asTxControllerCache
 * restores the bit pattern, so 3000000000 stored as -1294967296 reads back as 3000000000.
 */
private fun G7TxControllerCache.asEntity(): TxControllerCacheEntity = TxControllerCacheEntity(
    txId = txSerialNumber,
    txPairingCode = txPairingCode,
    appKeyMetadata = appKeyMetadata?.appKey,
    firmwareVersion = txStaticInfo?.firmwareVersion,
    softwareNumber = txStaticInfo?.softwareNumber?.toInt(),
    siliconVersion = txStaticInfo?.siliconVersion?.toInt(),
    algorithmVersion = txStaticInfo?.algorithmVersion?.toInt(),
    hardwareVersion = txStaticInfo?.hardwareVersion?.toInt(),
    serialNumber = txStaticInfo?.serialNumber,
    sessionLengthSeconds = txStaticInfo?.sessionLengthSeconds?.toInt(),
    warmUpLengthSeconds = txStaticInfo?.warmUpLengthSeconds?.toInt(),
    maxRuntimeSeconds = txStaticInfo?.maxRuntimeSeconds?.toInt(),
    isEncryptionInfoDownloaded = isEncryptionInfoDownloaded,
    transmitterTimeOffset = transmitterTimeOffset?.toLong(),
    diagnosticDataDownloadFlag = diagnosticDataDownloadFlag,
    sessionStartTime = sessionStartTime?.toInt(),
    diagnosticDataDownloadStartTime = diagnosticDataDownloadStartTime.toInt(),
    diagnosticDataDownloadEndTime = diagnosticDataDownloadEndTime.toInt(),
    lastDiagnosticDataDownloadDownloadTime = lastDiagnosticDataDownloadDownloadTime.toInt(),
    lastBackfillEndTime = lastBackfillEndTime.toInt(),
    egvCache = egvCache,
    currentDevice = currentDevice
)

/**
 * Joins the cache row with its client command rows, which become pendingUserCommandQueue in the
 * order the relation returns them.
 */
private fun TxControllerCacheWithClientCommands.asTxControllerCache(): G7TxControllerCache =
    txControllerCacheEntity.asTxControllerCache(
        txClientCommandEntity = clientCommands
    )

/**
 * The meaning of param0 depends on the command type, so readers must branch on commandTypeValue
 * before interpreting it.
 */
internal fun G7UserCmdRequest.asEntity(): TxClientCommandEntity {
    return when (this) {
        is G7UserCmdRequest.StopSensor -> {
            // The stop reason is kept by its numeric value, and getG7ManualStopReason turns it
            // back into the enum when the row is read.
            TxClientCommandEntity(
                commandTypeValue = ClientCommandType.StopSensor.value,
                param0 = stopReason.value.toLong(),
                timestamp = systemTimeMillis
            )
        }

        is G7UserCmdRequest.Calibrate -> {
            // On read, Long.toUInt keeps the low 32 bits of param0, so the meter value comes back
            // unchanged.
            TxClientCommandEntity(
                commandTypeValue = ClientCommandType.Calibrate.value,
                param0 = meterValue.toLong(), // stored as the unsigned 32-bit meter value
                timestamp = systemTimeMillis
            )
        }
    }
}

/**
 * The command type decides how param0 is read. A stop reason value that matches no
 * G7ManualStopReason throws PersistenceException instead of producing a command.
 */
internal fun TxClientCommandEntity.asTxClientCommand(): G7UserCmdRequest =
    when (ClientCommandType.fromValue(this.commandTypeValue)) {
        ClientCommandType.StopSensor -> G7UserCmdRequest.StopSensor(
            stopReason = getG7ManualStopReason(this.param0.toInt()),
            systemTimeMillis = this.timestamp
        )
        ClientCommandType.Calibrate -> G7UserCmdRequest.Calibrate(
            meterValue = this.param0.toUInt(),
            systemTimeMillis = this.timestamp
        )
    }

/**
 * txStaticInfo is rebuilt only when firmwareVersion is non-null, and every other static column
 * must then be non-null or the !! throws NullPointerException. txPairingCode must always be
 * present. transmitterTimeOffset comes back through Long.toUInt, which keeps its low 32 bits.
 */
private fun TxControllerCacheEntity.asTxControllerCache(txClientCommandEntity: List<TxClientCommandEntity>) =
    G7TxControllerCache(
        txSerialNumber = txId,
        txPairingCode = txPairingCode!!,
        appKeyMetadata = appKeyMetadata?.let { AppKeyMetadata(appKey = it) },
        txStaticInfo = if (firmwareVersion != null) G7StaticInfo(
            firmwareVersion = firmwareVersion,
            softwareNumber = softwareNumber!!.toUInt(),
            siliconVersion = siliconVersion!!.toUInt(),
            algorithmVersion = algorithmVersion!!.toUInt(),
            hardwareVersion = hardwareVersion!!.toUInt(),
            serialNumber = serialNumber!!,
            sessionLengthSeconds = sessionLengthSeconds!!.toUInt(),
            warmUpLengthSeconds = warmUpLengthSeconds!!.toUInt(),
            maxRuntimeSeconds = maxRuntimeSeconds!!.toUInt()
        ) else null,
        pendingUserCommandQueue = txClientCommandEntity.map { it.asTxClientCommand() },
        isEncryptionInfoDownloaded = isEncryptionInfoDownloaded,
        transmitterTimeOffset = transmitterTimeOffset?.toUInt(),
        diagnosticDataDownloadFlag = diagnosticDataDownloadFlag,
        sessionStartTime = sessionStartTime?.toUInt(),
        diagnosticDataDownloadStartTime = diagnosticDataDownloadStartTime.toUInt(),
        diagnosticDataDownloadEndTime = diagnosticDataDownloadEndTime.toUInt(),
        lastDiagnosticDataDownloadDownloadTime = lastDiagnosticDataDownloadDownloadTime.toUInt(),
        lastBackfillEndTime = lastBackfillEndTime.toUInt(),
        egvCache = egvCache,
        currentDevice = currentDevice
    )

/**
 * Each CalculatedTime is split into an epoch column and a certainty column. A null
 * recentlyFoundSensors is stored as an empty set, so reading the record back gives an empty set,
 * not null. Sensor readings are not part of this row; persistTxServiceRecord writes them
 * separately.
 */
internal fun TxServiceRecord.asEntity(): TxServiceRecordEntity =
    TxServiceRecordEntity(
        txId = this.txId,
        pairingCode = this.pairingCode,
        communicationStartTime = this.communicationStartTime.epochTime,
        communicationStartTimeCertainty = this.communicationStartTime.isCertain,
        communicationEndTime = this.communicationEndTime.epochTime,
        communicationEndTimeCertainty = this.communicationEndTime.isCertain,
        txCommState = this.txCommState,
        txTimeOffsetInfo = this.txTimeOffsetInfo,
        encryptionInfo = this.encryptionInfo,
        diagnosticData = this.diagnosticData,
        calibrationBounds = this.calibrationBounds,
        deviceList = this.deviceList,
        authenticationErrors = this.authenticationErrors,
        communicationErrors = this.communicationErrors,
        stopCommandResponse = this.stopCommandResponse,
        calibrationCommandResponse = this.calibrationCommandResponse,
        rssi = this.rssi,
        recentlyFoundSensors = this.recentlyFoundSensors ?: mutableSetOf(),
        txSw = this.txSw
    )

/**
 * The readings come from the relation rather than the record row, and each one is rebuilt with
 * asSensorReading.
 */
private fun TxServiceRecordEntity.asTxServiceRecord(sensorReadings: List<SensorReadingEntity>) =
    TxServiceRecord(
        pairingCode = pairingCode,
        txId = txId,
        communicationStartTime = CalculatedTime(
            epochTime = communicationStartTime,
            isCertain = communicationStartTimeCertainty
        ),
        communicationEndTime = CalculatedTime(
            epochTime = communicationEndTime,
            isCertain = communicationEndTimeCertainty
        ),
        txCommState = txCommState,
        txTimeOffsetInfo = txTimeOffsetInfo,
        sensorReadings = sensorReadings.map { it.asSensorReading() },
        encryptionInfo = encryptionInfo,
        diagnosticData = diagnosticData,
        calibrationBounds = calibrationBounds,
        deviceList = deviceList,
        authenticationErrors = authenticationErrors,
        communicationErrors = communicationErrors,
        stopCommandResponse = stopCommandResponse,
        calibrationCommandResponse = calibrationCommandResponse,
        rssi = rssi,
        txSw = txSw,
        recentlyFoundSensors = recentlyFoundSensors
    )

internal fun TxServiceRecordWithSensorReading.asTxServiceRecord() = txServiceRecordEntity.asTxServiceRecord(sensorReadings = this.sensorReadings)

private fun PairingStartTimeEntity.asCalculatedTime(): CalculatedTime = CalculatedTime(
    epochTime = time,
    isCertain = certainty
)

/**
 * txServiceRecordId defaults to 0 when no owning record id is given, while persistTxServiceRecord
 * passes the id of the new record row. The algorithm state is stored as its primary and secondary
 * status values, and the data source as its raw value.
 */
internal fun G7SensorReading.asSensorReadingEntity(
    txServiceRecordId: Long = 0,
    txId: String,
    sessionStartTime: Long
) =
    SensorReadingEntity(
        txServiceRecordId = txServiceRecordId,
        txId = txId,
        sensorReadingTime = this.sensorReadingTimestamp.epochTime,
        sensorReadingTimeCertainty = this.sensorReadingTimestamp.isCertain,
        egvValue = this.egvInfo.rawEgvValue,
        predictiveEgv = this.egvInfo.rawPredictiveEgvValue,
        algorithmStatePrimary = this.g7AlgorithmState.primaryStatusValue(),
        algorithmStateSecondary = this.g7AlgorithmState.secondaryStatusValue(),
        egvTxTime = this.egvTxTime.toLong(),
        rate = this.egvInfo.rawRate,
        isBackfilled = this.egvInfo.isBackfilled,
        txSw = egvInfo.txSw,
        sessionStartTime = sessionStartTime,
        dataSource = this.dataSource.rawValue
    )

/**
 * Only the EGV value, algorithm state and raw fields are stored, so the display flags and the
 * urgent low state are recomputed each time a row is read.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun SensorReadingEntity.asSensorReading(): G7SensorReading {
    // toUByte keeps the low 8 bits of each stored status Int, which is the width the state is
    // rebuilt from.
    val g7AlgorithmState = G7AlgorithmState.fromG7AlgorithmicStatusResult(
        primaryStatus = algorithmStatePrimary.toUByte(),
        secondaryStatus = algorithmStateSecondary.toUByte()
    )
    // showEgv, the predictive flag and the trend arrow flag come from the EGV value and state
    // through processG7AlgorithmState. Changing that function therefore changes how already stored
    // readings are shown.
    val state = G7SensorReading.processG7AlgorithmState(egvValue, g7AlgorithmState)
    val egvInfo = EgvInfo(
        showEgv = state.showEgv,
        rawEgvValue = egvValue,
        rawPredictiveEgvValue = predictiveEgv,
        rawRate = rate,
        predictiveEgvEnabled = state.isPredictiveEgvEnabled,
        isTrendArrowEnabled = state.isTrendArrowEnabled,
        sessionStartTxTime = sessionStartTime.toUInt(),
        txSw = txSw,
        isBackfilled = isBackfilled,
        rawPrimaryAlgorithmState = g7AlgorithmState.primaryStatusValue().toUByte(),
        rawSecondaryAlgorithmState = g7AlgorithmState.secondaryStatusValue().toUByte()
    )
    // The urgent low state is derived from the rebuilt egvInfo via ISettingsService rather than
    // read from a column.
    return G7SensorReading(
        sensorReadingTimestamp = CalculatedTime(
            epochTime = sensorReadingTime,
            isCertain = sensorReadingTimeCertainty
        ),
        txId = txId,
        egvInfo = egvInfo,
        egvTxTime = egvTxTime.toUInt(),
        urgentLowState = ISettingsService.createUrgentLowState(egvInfo),
        g7AlgorithmState = g7AlgorithmState,
        dataSource = SourceStream.fromRawValue(dataSource)
    ).also {
        // Both ids are assigned after construction because the constructor does not take them, so
        // the returned reading keeps its row identity and its link to the owning service record.
        it.recordId = this.recordId
        it.txServiceRecordId = this.txServiceRecordId
    }
}

// Looks up the stop reason by its stored value; unknown values are a persistence error
private fun getG7ManualStopReason(value: Int) =
    G7ManualStopReason.values().firstOrNull { it.value.toInt() == value }
        ?: throw PersistenceException("" + value)

/**
 * The G7 service's Room store: the controller cache, the pairing start and the service records with their readings.
 * Database errors are published and read as "nothing stored".
 */
@ExperimentalUnsignedTypes
internal class TxServiceRoomRepository(
    internal val txControllerCacheDao: TxControllerCacheDao,
    private val txServiceRecordDao: TxServiceRecordDao
) : PersistenceEventPublisher(), ITxServiceRepository {

    // Wraps each DAO call: any Exception is published through notifyDatabaseError and turned into
    // null. Because the function is inline, suspend DAO calls can run inside the block when it is
    // used from suspend functions. A block that itself returns null looks the same to callers as a
    // failure.
    private inline fun <T> orNull(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }

    // runBlocking lets this non-suspend method call the suspend DAO, blocking the calling thread
    // until the write finishes. A null command queue is written as no commands, and the method
    // returns true unless writeCache threw.
    override fun saveTxControllerMetadata(metadata: G7TxControllerCache): Boolean = runBlocking {
        orNull {
            txControllerCacheDao.writeCache(
                metadata.asEntity(),
                metadata.pendingUserCommandQueue.orEmpty().map { it.asEntity() }
            )
        } != null
    }

    override fun loadTxControllerMetadata(): G7TxControllerCache? = runBlocking {
        // The row-to-model conversion runs outside orNull, so an exception it throws, such as one
        // from a !!, reaches the caller instead of being published.
        orNull { txControllerCacheDao.readCache() }?.asTxControllerCache()
    }

    // Clearing first leaves at most the new row once the insert succeeds. If the clear fails, its
    // error is published and the insert is still attempted. The method returns false when the
    // insert throws or returns row id -1.
    override suspend fun persistPairingStartTime(startTime: CalculatedTime): Boolean {
        orNull { txServiceRecordDao.clearPairingStartTimeTable() }
        return orNull {
            txServiceRecordDao.persistPairingStartTime(PairingStartTimeEntity(startTime.epochTime, startTime.isCertain))
        }?.let { it != -1L } ?: false
    }

    // Returns null both when no start time is stored and when the query fails.
    override suspend fun getPairingStartTime(): CalculatedTime? =
        orNull { txServiceRecordDao.getPairingStartTime() }?.asCalculatedTime()

    override suspend fun deletePairingStart() {
        orNull { txServiceRecordDao.clearPairingStartTimeTable() }
    }

    // Unlike the other methods, this returns an error value: null on success, or DBError.BadData
    // wrapping the exception. Service records are deleted before sensor readings, and if the first
    // delete throws, the second never runs.
    override suspend fun deleteTxRecords(time: Long): DBError? = try {
        txServiceRecordDao.deleteTxServiceRecords(time)
        txServiceRecordDao.deleteSensorReadings(time)
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        DBError.BadData(e)
    }

    // A failed query gives an empty list, which callers cannot tell apart from having no records
    // for that transmitter.
    override suspend fun getRecordsWithTxId(txId: String): List<TxServiceRecord> =
        orNull { txServiceRecordDao.readRecordsWithTxId(txId) }.orEmpty().map { it.asTxServiceRecord() }

    override suspend fun getLatestSensorReading(txId: String): G7SensorReading? =
        orNull { txServiceRecordDao.readLatestSensorReading(txId) }?.asSensorReading()

    // The DAO receives the InSession primary state value along with the transmitter id and start
    // time to select the reading. A failure or no match gives null.
    override suspend fun getLastInSessionReading(txId: String, startTime: Long): G7SensorReading? =
        orNull {
            txServiceRecordDao.readLastReadingInState(
                txId, startTime, G7AlgorithmState.G7PrimaryAlgorithmState.InSession.value
            )
        }?.asSensorReading()

    // Failures become an empty list, as in every list read here.
    override suspend fun getSensorReadings(txId: String): List<G7SensorReading> =
        orNull { txServiceRecordDao.readSensorReadings(txId) }.orEmpty().map { it.asSensorReading() }

    override suspend fun getSensorReadings(startTime: Long, endTime: Long): List<G7SensorReading> =
        orNull { txServiceRecordDao.readSensorReadings(startTime, endTime) }.orEmpty().map { it.asSensorReading() }

    // The record's readings point at the row the record got.
    override suspend fun persistTxServiceRecord(record: TxServiceRecord): Boolean = orNull {
        // The DAO receives the record entity and a lambda it calls with the new row id. Each
        // reading entity is built with that id, its own txId and its egvInfo session start time
        // converted to Long.
        txServiceRecordDao.persistRecord(record.asEntity()) { recordId ->
            record.sensorReadings.map {
                it.asSensorReadingEntity(recordId, it.txId, it.egvInfo.sessionStartTxTime.toLong())
            }
        }
    } != null

    // With no state, the latest record since the given time is read regardless of state. Otherwise
    // the state is passed to the DAO by its enum name, so renaming a TxCommState constant changes
    // which rows match.
    override suspend fun getLatestRecord(since: Long, txCommState: TxCommState?): TxServiceRecord? = orNull {
        if (txCommState == null) txServiceRecordDao.readLatestRecord(since)
        else txServiceRecordDao.readLatestRecord(since, txCommState.name)
    }?.asTxServiceRecord()

    // Records come back with their readings through the relation, and a failure gives an empty
    // list.
    override suspend fun getRecordsSince(since: Long): List<TxServiceRecord> =
        orNull { txServiceRecordDao.readRecordsSince(since) }.orEmpty().map { it.asTxServiceRecord() }

    // Filters by both transmitter id and time range, unlike the two other getSensorReadings
    // overloads, which take only one of them.
    override suspend fun getSensorReadings(txId: String, startTime: Long, endTime: Long): List<G7SensorReading> =
        orNull { txServiceRecordDao.readSensorReadings(txId, startTime, endTime) }.orEmpty()
            .map { it.asSensorReading() }
}
