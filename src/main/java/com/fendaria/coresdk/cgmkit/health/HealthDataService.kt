/*
 * Syncs sleep sessions from Health Connect into the sleep repository, gated on a stored setting,
 * on read permission and on a minimum interval since the last sync. A first run (no stored change
 * token) saves a fresh token and then reads a bounded window of records; later runs process only
 * the changes since the stored token. The enabled flag, last sync timestamp and change token all
 * live in healthDataKeyManager, so each run depends on what earlier runs saved there.
 */
package com.fendaria.coresdk.cgmkit.health

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.SleepSessionRecord
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.cgmfoundation.timeprovider.toLocalDateTime
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.persistence.health.HealthDataKeyManager
import com.fendaria.coresdk.cgmkit.persistence.interfaces.ISleepRepository
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

/**
 * Health data service monitors changes in health data and ingest them into the app
 *
 * The health data monitoring strategy is based on health connect data change events.
 */
class HealthDataService (
    internal val healthDataKeyManager: HealthDataKeyManager,
    private val stepRepository: IStepRepository,
    private val sleepRepository: ISleepRepository,
    internal val developerLogger: IDeveloperLogger,
    internal val timeProvider: ITimeProvider,
    private val applicationScope: CoroutineScope,
    private val exceptionLogger: IExceptionLogger
) {

    /**
     * With syncAll true the interval check is bypassed, but the setting and permission checks
     * still apply.
     */
    private suspend fun querySleepRecords(syncAll: Boolean = false) {
        val logMessageTag = ""

        // Skip reading sleep data if the sleep sync setting is disabled
        val readSleepDataEnabled = healthDataKeyManager.getReadSleepDataEnabled()
        // A null setting counts as disabled, so sync only runs after the flag is explicitly set to
        // true.
        if (readSleepDataEnabled != true) {
            developerLogger.d(logMessageTag, "")
            return
        }

        // early out if we don't have read access for sleep.
        val hasSleepPermission = hasAllPermissions(
            setOf(HealthPermission.getReadPermission(SleepSessionRecord::class))
        )
        if (hasSleepPermission) {
            val currentTime = timeProvider.getCurrentTime()
            val lastSleepSyncTimeStamp = healthDataKeyManager.getLastSyncSleepTimestamp()
            val lastSleepSyncTime = CalculatedTime(lastSleepSyncTimeStamp, false)
            val sleepIntervalLimit = currentTime.minus(SLEEP_SYNC_INTERVAL_IN_MILLI)
            // The comparison is strict, so a last sync exactly SLEEP_SYNC_INTERVAL_IN_MILLI ago is
            // still too recent and nothing is read.
            if (syncAll || lastSleepSyncTime.epochTime < sleepIntervalLimit.epochTime) {
                val storedChangeToken =
                    healthDataKeyManager.getLastSleepChangeTokenFromPersistence()
                if (storedChangeToken == null) {
                    // The token is fetched and stored before reading, so the next run tracks
                    // changes from this point on; if no token can be obtained, the method returns
                    // without reading.
                    val sleepChangeToken = getSleepChangeTokenFromHealthConnect() ?: return
                    // no token, assume first time running and do full sync.
                    healthDataKeyManager.saveLastSleepChangeToken(sleepChangeToken)

                    // The later of the two times wins, so the lookback never goes past
                    // MAXIMUM_READ_RECORD_LENGTH_IN_MILLI before now, however old the last sync
                    // is.
                    val oldestSyncTimestamp = maxOf(
                        lastSleepSyncTime.epochTime, currentTime.minus(
                            MAXIMUM_READ_RECORD_LENGTH_IN_MILLI
                        ).epochTime
                    )

                    val sleepRecordsRead = readSleepSessionRecords(
                        healthConnectClient = healthConnectClient ?: return,
                        startTime = currentTime,
                        startDateTime = CalculatedTime(oldestSyncTimestamp, false).toLocalDateTime(
                            ZoneId.systemDefault()
                        ),
                        endDateTime = currentTime.toLocalDateTime(ZoneId.systemDefault()),
                        sleepRepository = sleepRepository
                    )
                    // The timestamp advances only when the read succeeds, so a failed read leaves
                    // the interval check open for the next call.
                    if (sleepRecordsRead) {
                        healthDataKeyManager.saveLastSyncSleepTimestamp(currentTime.epochTime)
                    }
                } else {
                    // process changes based on the change token
                    val (updatedChanges, newChangeToken) = processChangesForSleep(
                        healthConnectClient = healthConnectClient ?: return,
                        changeToken = storedChangeToken,
                        sleepRepository = sleepRepository,
                        currentTime = timeProvider.getCurrentTime()
                    )
                    // Nothing is persisted while the token is unchanged, so the last sync time
                    // stays old and the next call runs the change query again.
                    if (newChangeToken != storedChangeToken) {
                        healthDataKeyManager.saveLastSleepChangeToken(newChangeToken)
                        if (updatedChanges) {
                            healthDataKeyManager.saveLastSyncSleepTimestamp(currentTime.epochTime)
                        }
                    }
                }
            }
            return
        } else {
            // Without sleep read permission the run only logs and returns.
            developerLogger.d(logMessageTag, "")
        }
    }



}
