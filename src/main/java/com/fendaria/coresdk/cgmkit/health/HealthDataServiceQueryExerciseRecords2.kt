package com.fendaria.coresdk.cgmkit.health

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.cgmfoundation.timeprovider.toLocalDateTime
import java.time.ZoneId
import kotlin.math.max
import app.loader._u1ac6_
import app.loader._u1ad4u1acd
import app.loader._u1ad9u871
import app.loader._u1adb
import app.loader.u867u1ac4

/**
 * Queries exercise records from Health Connect and saves them to the database.
 * It performs the following steps:
 * 1. Initial Check: It first checks two conditions:
 *      - If activity data reading is disabled in settings, it logs this and stops.
 *      - If it doesn't have permission to read exercise records, it logs this and stops.
 * 2. Throttling Logic: It includes logic to prevent querying too frequently, based on whether the last attempt was recent or if it's being forced.
 * 3. Retrieve or Fetch Token: It tries to get a previously saved "changes token" from local storage. This token is a marker that tells Health Connect where it left off, so it can efficiently fetch only new changes. If no token exists (like on the very first run), it fetches a new one.
 * 4. Process Changes or Read Full Data:
 *      - If a token was found, it uses it to process only the changes since the last query.
 *      - If a new token was fetched, it then performs a full read of recent data (limited to MAXIMUM_READ_RECORD_LENGTH_IN_MILLI) from Health Connect to get the initial dataset.
 * 5. Save Data: If any exercise records are found, it saves them to the local database via the workoutActivityRepository.
 * 6. Update Timestamp: Finally, it updates the timestamp for the last successful sync.
 *
 * */
internal suspend fun HealthDataService.queryExerciseRecords2(
    shouldForceQuery: Boolean,
) {
    // Log texts are stored encoded and decoded at runtime
    val methodName = _u1ac6_.`_᫊`("", (u867u1ac4.`_᫄`() xor 0x1c82).toShort())

    val isAppHealthDataTypesReadEnabled = healthDataKeyManager.getReadActivityDataEnabled()

    if (isAppHealthDataTypesReadEnabled != true) {
        developerLogger.d(
            methodName,
            _u1ac6_.`_᫚`(
                "",
                (_u1ad9u871.`_᫄`() xor 0xffffa4e4.toInt()).toShort(),
                (_u1ad9u871.`_᫄`() xor 0x2536).toShort(),
            ),
        )
        return
    }
    val hasExerciseRecordReadPermission: Boolean =
        hasAllPermissions(setOf(HealthPermission.getReadPermission(ExerciseSessionRecord::class)))

    if (!hasExerciseRecordReadPermission) {
        val offset = (_u1ad9u871.`_᫄`() xor 0xffffcd82.toInt()).toShort()
        val bias = (_u1ad9u871.`_᫄`() xor 0x32c8).toShort()
        val codePoints = IntArray(59)
        val cursor = _u1adb("")
        var length = 0
        while (cursor.`_᫑᫄`()) {
            val encoded = cursor.`ࡪ᫄`()
            val scheme = _u1ad4u1acd.`_᫄`(encoded)
            codePoints[length] = scheme.`_᫄_4`(offset + length + scheme.`_᫜᫄`(encoded) - bias)
            length++
        }
        developerLogger.d(methodName, String(codePoints, 0, length))
        return
    }

    val currentTime = timeProvider.getCurrentTime()
    val lastExerciseQueryEpochTime = healthDataKeyManager.getLastSyncWorkoutTimestamp()

    val lastExerciseQueryTime = CalculatedTime(lastExerciseQueryEpochTime, false)
    val expectedLastQuery = currentTime - HealthDataService.EXERCISE_QUERY_INTERVAL_IN_MILLI

    if (!shouldForceQuery && lastExerciseQueryTime.epochTime >= expectedLastQuery.epochTime) {
        return
    }

    val lastExcerciseToken = healthDataKeyManager.getLastExerciseChangeTokenFromPersistence()

    if (lastExcerciseToken != null) {
        // Case 2: There is some previous change and in this case we are processing those changes
        val (hasChanges, nextToken) = processChanges(lastExcerciseToken)
        if (nextToken == lastExcerciseToken) {
            return
        }
        healthDataKeyManager.saveLastExerciseChangeToken(nextToken)
        if (!hasChanges) {
            return
        }
    } else {
        // Case 1: When there is no token persisted, lets fetch the change token from Health Connect
        val newChangeToken = getExerciseChangeTokenFromHealthConnect()
        if (newChangeToken == null) {
            return
        }
        val endMins30DaysAgo = (currentTime - HealthDataService.MAXIMUM_READ_RECORD_LENGTH_IN_MILLI).epochTime
        val startTime = CalculatedTime(max(endMins30DaysAgo, lastExerciseQueryTime.epochTime), false)

        val exerciseResponse =
              getWorkoutData(
                  startTime.toLocalDateTime(ZoneId.systemDefault()),
                  currentTime.toLocalDateTime(ZoneId.systemDefault()),
              )
              .getOrNull()
              ?.also { healthDataKeyManager.saveLastExerciseChangeToken(newChangeToken) }
              ?.takeIf { it.isNotEmpty() }
              ?: return

        workoutActivityRepository.insert(exerciseResponse)
    }

    healthDataKeyManager.saveLastSyncWorkoutTimestamp(timeProvider.getCurrentTime())
}
