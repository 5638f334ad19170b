/*
 * Copies recent glucose sensor readings into Health Connect as blood glucose records, through the
 * WriteGlucoseRecordsLambda inner class. The lambda works in a fixed order: it checks the enabled
 * flag and the write permission, reads readings for a time window from systemService, keeps only
 * valid readings and maps them to BloodGlucoseRecord objects. It then inserts them in batches of
 * 1000 through healthConnectClient and saves a resume timestamp in healthDataKeyManager. That
 * saved timestamp is the state shared between runs: it moves only after a write, so a run that
 * stops early reads the same window again next time.
 */
package com.fendaria.coresdk.cgmkit.health

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.BloodGlucoseRecord
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.BloodGlucose
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isNominal
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.plus
import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.extensions.reportableRawEgvValue
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.health.enums.HealthDataStatus
import com.fendaria.coresdk.cgmkit.health.enums.SupportedHealthDataOperation
import com.fendaria.coresdk.cgmkit.persistence.health.HealthDataKeyManager
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import java.time.Instant
import java.time.ZoneOffset
import kotlin.collections.chunked
import kotlin.math.max
import kotlinx.coroutines.flow.StateFlow

internal class HealthDataService(
    private val developerLogger: IDeveloperLogger,
    private val healthDataKeyManager: HealthDataKeyManager,
    private val timeProvider: ITimeProvider,
    private val systemService: ISystemService,
    private val config: ICGMKitConfig,
) : IHealthDataService {

    /**
     * While this is null, the glucose write step returns null before any insert, so the saved
     * timestamp does not move.
     */
    private var healthConnectClient: HealthConnectClient? = null

    override val healthDataStatusPublisher: StateFlow<HealthDataStatus>
        get() = TODO("Not yet implemented")

    override suspend fun refresh() {
        TODO("Not yet implemented")
    }

    override suspend fun hasAllPermissions(permissions: Set<String>): Boolean {
        TODO("Not yet implemented")
    }

    override suspend fun deactivateAndRevokePermissions() {
        TODO("Not yet implemented")
    }

    override suspend fun toggleSupportedHealthDataOperations(
        operations: List<SupportedHealthDataOperation>,
        enableStatus: Boolean
    ) {
        TODO("Not yet implemented")
    }

    // Write Glucose
    internal inner class WriteGlucoseRecordsLambda() {
        /**
         * Returns the start time of this run when records were written, and null when the run
         * stops early: writing is disabled, the permission is missing, the read fails, no reading
         * passes the filter, or no client is held.
         */
        suspend operator fun invoke(): Long? {
            val lambdaNameTag = ""

            // bail if writing glucose turned off or we don't have all permissions
            if ((healthDataKeyManager.getWriteGlucoseEnabled() != true)) {
                // Runs when the stored flag is false or unset, since only an explicit true passes
                // the check.
                developerLogger.d(lambdaNameTag, "")
                return null
            }

            // Only the write permission for BloodGlucoseRecord is required here.
            if (!hasAllPermissions(setOf(HealthPermission.getWritePermission(BloodGlucoseRecord::class)))) {
                developerLogger.d(lambdaNameTag, "")
                return null
            }

            // Read once, so the window bounds and the return value all use the same clock reading.
            val lambdaStartTime = timeProvider.getCurrentTime().epochTime

            // read
            val lastSensorReadingTimestamp = healthDataKeyManager.getLastSensorReadingTimestamp()

            // The window starts at the later of the saved timestamp and now minus the maximum age.
            // Example: now 10,000,000 and max age 3,600,000 give a floor of 6,400,000; a saved
            // 9,000,000 gives a start of 9,000,000, and a saved 5,000,000 gives 6,400,000. The
            // window ends at now minus the share delay, so readings newer than that wait for a
            // later run.
            val readingsFromTime = lastSensorReadingTimestamp?.let {
                max(lambdaStartTime - config.healthDataGlucoseConfig.glucoseShareMaxAgeInMillis, lastSensorReadingTimestamp)
            } ?: lambdaStartTime - config.healthDataGlucoseConfig.glucoseShareMaxAgeInMillis
            val glucoseSensorReadingsResult =
                systemService.getSensorReadings(readingsFromTime,
                    lambdaStartTime - config.healthDataGlucoseConfig.glucoseShareDelayInMillis)

            // Any result that is not Success ends the run without changing the saved timestamp, so
            // the same window is tried again. Only a Failure is logged.
            if (glucoseSensorReadingsResult !is Result.Success) {
                if (glucoseSensorReadingsResult is Result.Failure) {
                    val dbError = glucoseSensorReadingsResult.reason as DBError
                    developerLogger.e(lambdaNameTag, "${dbError.message}")
                }

                return null
            }

            // filter
            val filteredGlucoseSensorReadings =
                glucoseSensorReadingsResult.value.filter { it.isNominal && it.sensorReadingTimestamp.isCertain && it.egvInfo.rawEgvValue >= config.healthDataGlucoseConfig.minGlucoseValue && it.egvInfo.rawEgvValue <= config.healthDataGlucoseConfig.maxGlucoseValue }

            // map
            val glucoseRecords = filteredGlucoseSensorReadings.map { sensorReading ->
                developerLogger.d(lambdaNameTag, "${JsonHelper.getCommonGson().toJson(sensorReading)}")

                // The clientRecordId is the txId followed by egvTxTime, so the same reading
                // produces the same id on every run. Times are stored with a UTC offset and levels
                // in mg/dL.
                BloodGlucoseRecord(
                    time = Instant.ofEpochMilli(sensorReading.sensorReadingTimestamp.epochTime),
                    zoneOffset = ZoneOffset.UTC,
                    level = BloodGlucose.milligramsPerDeciliter(sensorReading.reportableRawEgvValue().toDouble()),
                    specimenSource = BloodGlucoseRecord.SPECIMEN_SOURCE_INTERSTITIAL_FLUID,
                    metadata = Metadata(
                        clientRecordId = sensorReading.txId + sensorReading.egvTxTime.toString(),
                        device = Device(manufacturer = "", model = config.healthDataGlucoseConfig.glucoseDeviceIdentifier),
                        recordingMethod = Metadata.RECORDING_METHOD_ACTIVELY_RECORDED
                    )
                )
            }

            // With nothing to write, the saved timestamp stays where it was.
            if (glucoseRecords.isEmpty()) {
                return null
            }

            // write
            (healthConnectClient ?: return null).let { client ->
                glucoseRecords.chunked(1000).forEach { records ->
                    client.insertRecords(records)
                    // log
                    developerLogger.d(lambdaNameTag, "${glucoseRecords.size}${BloodGlucoseRecord::class.simpleName}")
                }
            }

            // save timestamp of last sensor reading sent
            glucoseRecords.last().time.let { healthDataKeyManager.saveLastSensorReadingTimestamp(CalculatedTime(it.toEpochMilli(), false) + 1L) }

            // By this point the saved timestamp is the last record's time plus 1 ms, which becomes
            // the lower bound of the next window. The value returned here is the run's start time,
            // not that record time.
            return lambdaStartTime
        }
    }
}
