/*
 * Builds a snapshot of a Health Connect exercise session. Identifiers, workout type, times,
 * metadata and source fields are read from the record once, at construction. The creation time
 * comes from the time provider of the given service. Workout statistics start as null for callers
 * to fill in later.
 */
package com.fendaria.coresdk.cgmkit.health

import androidx.health.connect.client.records.ExerciseSessionRecord
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.fendaria.coresdk.cgmkit.utils.MapUtils
import app.loader.CipherHelper
import support.IntSourceF

class AssociatedSessionData(
    record: ExerciseSessionRecord,
    healthDataService: HealthDataService
) {

    val sourceRecordId: String = record.metadata.id
    val platform: SourcePlatform = SourcePlatform.GoogleHealthConnect
    /**
     * Exercise types that have no entry in the map fall back to a string from CipherHelper.
     */
    val workoutType: String = EXERCISE_TYPE_STRING_TO_INT_MAP[record.exerciseType]
        ?: CipherHelper.decodeString(
            "IJZNZLVZ",
            (IntSourceF.value() xor 0x323b).toShort(),
            (IntSourceF.value() xor 0x3ca6).toShort()
        )
    val startTime: CalculatedTime = CalculatedTime(record.startTime.toEpochMilli(), false)
    val endTime: CalculatedTime = CalculatedTime(record.endTime.toEpochMilli(), false)
    /**
     * Health Connect's manual-entry recording method has the value 3.
     */
    val isManuallyEntered: Boolean = record.metadata.recordingMethod == 3
    /**
     * Null entries are dropped so the map holds only non-null values, and a null result from toMap
     * gives an empty map.
     */
    val metaData: Map<String, Any> = MapUtils.toMap(record.metadata)?.filterValues { v ->
        v != null
    }?.mapValues {
        it.value ?: ""
    } ?: emptyMap()
    val sourceId: String = record.metadata.dataOrigin.packageName
    val sourceName: String? = JsonHelper.commonGson.toJson(record.metadata.device)
    val sourceVersion: String = record.metadata.clientRecordVersion.toString()
    val createdAndUpdatedTime: CalculatedTime = healthDataService.timeProvider.currentTime

    /**
     * Duration in milliseconds; for example, a start of 1000 and an end of 61000 give 60000.
     */
    val duration: Long = record.endTime.toEpochMilli() - record.startTime.toEpochMilli()

    // Optional workout statistics, set after construction
    var averageHeartRate: UInt? = null
    var totalActiveEnergy: UInt? = null
    var totalRestingEnergy: UInt? = null
    var distance: Float? = null
    var distanceUnit: String? = null
}
