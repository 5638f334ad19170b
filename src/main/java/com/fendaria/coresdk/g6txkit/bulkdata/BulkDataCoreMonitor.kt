/*
 * Forwards transmitter communication records to a bulk data manager as sensor session, glucose and
 * transmitter diagnostics entries. setBulkDataManager must run first. It stores the manager, then
 * one launched coroutine updates the inventory and collects latestTxCommRecordFlow with
 * TxRecordCollector. For each non-null record, the collector does three things. It posts a session
 * entry when the start or stop responses map to a state. It turns new readings with certain
 * timestamps into glucose entries. When both a metadata result and a raw-data execute result are
 * present, it packages private-data diagnostics with before and after metadata. A manager that
 * returns false is only logged, never retried.
 */
package com.fendaria.coresdk.g6txkit.bulkdata

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataGlucose
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataSensorSession
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.CaptureSource
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.GlucoseReadingStatus
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryConnection
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.SensorSessionCalibrationMode
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.SensorSessionState
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal.BulkDataTxDiagnostics
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal.TxDataSet
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal.TxMetaData
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataCollector
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.g6txkit.txservice.ITxService
import com.fendaria.coresdk.g6txkit.txservice.models.CommandResult
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.transmitter.G6AlgorithmState
import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StopSensorStatus
import com.fendaria.coresdk.transmitter.command.DataStreamType
import com.fendaria.coresdk.transmitter.command.G6Diagnostic

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Monitors transmitter data and core events and pushes that data to the [IBulkDataCollector]
 */
class BulkDataCoreMonitor(
    private val coroutineScope: CoroutineScope,
    private val txService: ITxService,
    private val swNumber: String,
    private val appVersion: String,
    private val devLogger: IDeveloperLogger
) {
    /**
     * Set only by setBulkDataManager. Reading it earlier throws
     * UninitializedPropertyAccessException, and hasBulkDataManager lets callers check for that
     * first.
     */
    private lateinit var bulkDataManager: IBulkDataManager

    internal fun hasBulkDataManager() = ::bulkDataManager.isInitialized

    /**
     * Looks up the injected ITimeProvider on every access, so each timestamp uses whichever
     * provider is injected at that moment.
     */
    private val currentTimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    companion object {
        private const val EMPTY = ""
    }

    /**
     * Initializes the [BulkDataCoreMonitor] with the [IBulkDataManager] and hardware [accessories] & [connections]. The
     * monitor will do initial inventory updates to the [bulkDataManager] and start processing Tx data.
     */
    fun setBulkDataManager(
        value: IBulkDataManager,
        accessories: List<InventoryAccessory> = arrayListOf(),
        connections: List<InventoryConnection>? = null
    ) {
        // Assigned before the launch so the coroutine and hasBulkDataManager both see the new
        // manager.
        bulkDataManager = value
        // The inventory update completes before collection starts because both run in sequence in
        // this coroutine. collect then suspends for as long as the flow emits. Each call to this
        // method launches another such coroutine.
        coroutineScope.launch {
            bulkDataManager.updateInventory(swNumber, appVersion, accessories, connections)

            txService.latestTxCommRecordFlow.collect(TxRecordCollector())
        }
    }

    /**
     * Maps the stop response first and the start response second, so a mapped start status
     * overrides the stop result. For example, StopSuccessful with AutoCalSensorStarted yields
     * SessionStartedOnTxFromThisDisplay. The result is null when neither maps; unlisted start
     * statuses fall to the empty else branch.
     */
    internal fun getSensorSessionState(
        g6StartSensorStatus: G6StartSensorStatus?,
        g6StopSensorStatus: G6StopSensorStatus?
    ): SensorSessionState? {
        var sessionState: SensorSessionState? = null

        when (g6StopSensorStatus) {
            null -> {
                // Nothing to do
            }
            G6StopSensorStatus.StopSuccessful -> {
                sessionState = SensorSessionState.SessionStoppedOnTxFromThisDisplay
            }
            G6StopSensorStatus.NoSessionInProgress -> {
                sessionState = SensorSessionState.NoMatchingSessionForStop
            }
            G6StopSensorStatus.StaleStopCommand -> {
                sessionState = SensorSessionState.StaleStopCommand
            }
        }

        when (g6StartSensorStatus) {
            G6StartSensorStatus.StaleStartCommand -> {
                sessionState = SensorSessionState.StaleStartCommand
            }
            G6StartSensorStatus.TransmitterEndOfLife -> {
                sessionState = SensorSessionState.SessionStoppedDueToTxEndOfLife
            }
            G6StartSensorStatus.AutoCalSensorStarted -> {
                sessionState = SensorSessionState.SessionStartedOnTxFromThisDisplay
            }
            G6StartSensorStatus.AutoCalSessionInProgress -> {
                sessionState = SensorSessionState.JoinedSessionOnTransmitter
            }
            else -> {}
        }

        return sessionState
    }

    /**
     * Conditions are checked in order, so algorithm state wins over the egv value. For example,
     * egv 5 during SensorWarmUp gives SensorWarmUp, and egv 39 during TemporarySensorIssue gives
     * SensorNoise. Only exact matches on 39 or 401 give Low or High; a value such as 40 gives
     * null.
     */
    internal fun glucoseReadingStatus(
        egv: UInt,
        algorithmState: G6AlgorithmState
    ): GlucoseReadingStatus? = when {
        algorithmState == G6AlgorithmState.SensorWarmUp -> GlucoseReadingStatus.SensorWarmUp
        algorithmState == G6AlgorithmState.FirstOfTwoBgsRequired ||
                algorithmState == G6AlgorithmState.SecondOfTwoBgsRequired ||
                egv == 5u -> GlucoseReadingStatus.OutOfCalibration
        algorithmState == G6AlgorithmState.TemporarySensorIssue -> GlucoseReadingStatus.SensorNoise
        egv == 39u -> GlucoseReadingStatus.Low
        egv == 401u -> GlucoseReadingStatus.High
        else -> null
    }

    /**
     * Posts a session entry only when getSensorSessionState returns a non-null state; otherwise
     * the record is ignored here.
     */
    private suspend fun logSensorSessionState(txCommRecord: TxCommRecord.Nominal) {
        getSensorSessionState(
            txCommRecord.executedCommandResult?.startCommandResponse,
            txCommRecord.executedCommandResult?.stopCommandResponse
        )?.let {
            // Static info may be null. In that case sensor life and warm-up length fall back to
            // 0u.
            val staticInfo = txService.getTransmitterStaticInfo()
            val txId = txCommRecord.txId
            // Built from the transmitter id and the current reading's session start transmitter
            // time, so records from the same session produce the same identifier.
            val uniqueId =
                "$txId$EMPTY${txCommRecord.currentSensorReading()
                    .egvInfo.sessionStartTxTime.toString()}"
            // txTime is in milliseconds and toSeconds truncates, so 90_500 ms becomes 90 seconds.
            // Calibration mode is always SensorCode here.
            val sensorSession = BulkDataSensorSession(
                lastUpdateTime = Date(currentTimeProvider.currentTime.epochTime),
                transmitterId = txId,
                tranmsitterTimeSeconds = txCommRecord.txTimeOffsetInfo.txTime.let(TimeUnit.MILLISECONDS::toSeconds)
                    .toUInt(),
                sensorSessionState = it,
                expectedSensorLifeInSeconds = staticInfo?.sessionLengthSeconds ?: 0u,
                warmupTimeSeconds = staticInfo?.warmUpLengthSeconds ?: 0u,
                uniqueSensorSessionIdentifier = uniqueId,
                sensorSessionCalibrationMode = SensorSessionCalibrationMode.SensorCode
            )

            // Suspends until the manager answers. A false result is logged as an error and the
            // entry is dropped.
            val isSuccess = bulkDataManager.addBulkData(sensorSession)
            if (!isSuccess) devLogger.e(EMPTY, EMPTY)
        }
    }

    private suspend fun processNewSensorReadings(
        appTimeOfRead: CalculatedTime,
        newG6SensorReadings: List<G6SensorReading>
    ) {
        // Readings whose timestamp is not certain are skipped entirely rather than posted with an
        // estimated time.
        newG6SensorReadings
            .filter { it.sensorReadingTimestamp.isCertain() }
            .forEach {
                val egvInfo = it.egvInfo

                // lastUpdateTime is the time the entry is built, while capturedOnDeviceTime is the
                // record's appTimeOfRead. Status is derived from the mg/dL value and algorithm
                // state via glucoseReadingStatus.
                val glucose = BulkDataGlucose(
                    lastUpdateTime = Date(
                        currentTimeProvider.currentTime.epochTime
                    ),
                    transmitterId = it.txId,
                    transmitterTime = it.egvTxTime,
                    estimatedPhoneTime = Date(it.sensorReadingTimestamp.epochTime),
                    glucoseValue = egvInfo.rawEgvValue.valueInMgdl,
                    predictedFutureGlucoseValue = egvInfo.rawPredictiveEgvValue.valueInMgdl,
                    glucoseReadingStatus = glucoseReadingStatus(
                        egvInfo.rawEgvValue.valueInMgdl,
                        it.g6AlgorithmState
                    ),
                    glucoseTrendArrow = egvInfo.rawTrendArrow,
                    glucoseRate = egvInfo.rawRate,
                    glucoseQuality = egvInfo.rawPrimaryAlgorithmState.toInt(),
                    wasBackfilled = egvInfo.isBackfilled,
                    sensorSessionStartTransmitterTime = egvInfo.sessionStartTxTime,
                    captureSource = CaptureSource.Phone,
                    capturedOnDeviceTime = Date(appTimeOfRead.epochTime)
                )

                // Each addition runs in its own coroutine, so this method returns without waiting
                // for any glucose entry to be stored.
                coroutineScope.launch {
                    val isSuccess = bulkDataManager.addBulkData(glucose)
                    if (!isSuccess) devLogger.e(EMPTY, EMPTY)
                }
            }
    }


    private suspend fun processTxDiagnostics(
        privateDataDiagnostics: List<G6Diagnostic>,
        txId: String,
        txAttemptId: Long,
        txLastSessionFinishTime: Date
    ) {
        // One timestamp is shared by every data set, the metadata and the diagnostics entry built
        // below.
        val currentTime = Date(currentTimeProvider.currentTime.epochTime)
        val logBytes = mutableListOf<TxDataSet>()
        // Keeps only PrivateData diagnostics that carry rawData. Their start and end times become
        // the before and after download seconds of a TxDataSet.
        privateDataDiagnostics.filter { it.dataType == DataStreamType.PrivateData }
            .forEach { txDiagnostic ->
                txDiagnostic.rawData?.let { rawBytes ->
                    TxDataSet(
                        lastUpdateTime = currentTime,
                        transmitterId = txId,
                        transmitterTimeBeforeDownloadSeconds = txDiagnostic.startTime.toUInt(),
                        transmitterTimeAfterDownloadSeconds = txDiagnostic.endTime.toUInt(),
                        rawTxData = rawBytes
                    )
                }?.let { txDataSet -> logBytes.add(txDataSet) }
            }

        // Without at least one data set, nothing is posted and only a warning is logged.
        if (logBytes.size > 0) {
            // Both halves of the returned pair need rawData. A null pair or any missing half ends
            // the method and discards the collected data sets.
            val txPrivateData = txService.getTxPrivateData(txId)
            if (txPrivateData == null) {
                devLogger.e(EMPTY, EMPTY)
                return
            }

            if (txPrivateData.first.rawData == null) {
                devLogger.w(EMPTY, "$EMPTY$txId$EMPTY")
                return
            }

            if (txPrivateData.second.rawData == null) {
                devLogger.w(EMPTY, "$EMPTY$txId$EMPTY")
                return
            }

            devLogger.i(EMPTY, EMPTY)

            // The attempt id from the metadata result is stored as
            // transmitterTimeBeforeDiagnosticsSeconds. The pair's first and second halves become
            // the before and after metadata.
            val txDiagnostic = BulkDataTxDiagnostics(
                lastUpdateTime = currentTime,
                transmitterId = txId,
                transmitterTimeBeforeDiagnosticsSeconds = txAttemptId,
                transmitterLastSessionFinishTimeSeconds = txLastSessionFinishTime,
                transmitterMetadataBeforeTransfer = TxMetaData(lastUpdateTime = currentTime,
                    transmitterId = txId, rawTxMetaData = txPrivateData.first.rawData!!),
                transmitterMetadataAfterTransfer = TxMetaData(lastUpdateTime = currentTime,
                    transmitterId = txId, rawTxMetaData = txPrivateData.second.rawData!!),
                txDataSets = logBytes
            )

            // A false result is logged as an error; the diagnostics are not retried.
            val isSuccess = bulkDataManager.addBulkData(txDiagnostic)

            if (!isSuccess) devLogger.e(EMPTY, EMPTY)
        } else {
            devLogger.w(EMPTY, EMPTY)
        }
    }

    /**
     * Inner class so emit can reach the monitor's service, manager, logger and private processing
     * methods.
     */
    private inner class TxRecordCollector() : FlowCollector<TxCommRecord.Nominal?> {
        override suspend fun emit(value: TxCommRecord.Nominal?) {
            // The flow may emit null, and such values produce no bulk data.
            if (value == null) return

            // Session state is posted and awaited before readings and diagnostics are handled for
            // the same record.
            logSensorSessionState(value)

            // New readings come from the service at the time of emission, not from the record
            // itself.
            txService.newSensorReadings.let { readings ->
                if (!readings.isNullOrEmpty()) {
                    processNewSensorReadings(value.appTimeOfRead, readings)
                }
            }

            // Takes the first matching entry of each kind from the executed command results; later
            // matches are ignored.
            val metadataResult =
                value.executedCommandResult?.commandExecutionResults?.firstOrNull() {
                    it is CommandResult.MetadataResult
                }
            val privateDataResult =
                value.executedCommandResult?.commandExecutionResults?.firstOrNull() {
                    it is CommandResult.ExecuteResult && it.commandResponse is RawData
                }

            // Diagnostics need both the metadata result and the private data result; if either is
            // missing, the record ends here.
            if (metadataResult == null || privateDataResult == null) return

            // The attempt id passes through UInt before Long, so it always lands in 0..4294967295.
            // The finish time is handed to Date as milliseconds since the epoch.
            processTxDiagnostics(
                privateDataDiagnostics = (privateDataResult as CommandResult.ExecuteResult).txDiagnostics,
                txId = value.txId,
                txAttemptId = (metadataResult as CommandResult.MetadataResult).metaData.sessionStartTxTimeAttemptId.toUInt().toLong(),
                txLastSessionFinishTime = Date(metadataResult.metaData.lastSessionFinishTxTime.toLong())
            )
        }
    }
}
