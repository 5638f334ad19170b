/*
 * Represents one workout event as a bulk-data record and builds the upload payload and manifest
 * for a batch of them. Timestamps and enum values are kept as strings under the Gson field names,
 * so the object serializes exactly as it is stored. The secondary constructor turns the
 * CalculatedTime, DistanceUnit and RecordStatus inputs into those strings. The companion functions
 * tag every batch with the WorkoutEventRecord type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.health.enums.DistanceUnit
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The primary constructor takes values already in their serialized form: the time strings are
 * expected in the format that dateFromDisplayTime can parse back.
 */
data class BulkDataWorkoutActivity(
    @SerializedName("EventId")
    val eventId: String,
    @SerializedName("SourcePlatform")
    val sourcePlatform: SourcePlatform,
    @SerializedName("WorkoutType")
    val workoutType: String,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("EndTime")
    val endTime: String,
    @SerializedName("Intensity")
    val intensity: ActivityIntensity?,
    @SerializedName("IsManuallyEntered")
    val isManuallyEntered: Boolean,

    // Workout Statistics
    @SerializedName("WeatherTemperature")
    val weatherTemperature: Float?,
    @SerializedName("WeatherHumidity")
    val weatherHumidity: Float?,
    @SerializedName("IsIndoorWorkout")
    val isIndoorWorkout: Boolean?,
    @SerializedName("Distance")
    val distance: Float?,
    @SerializedName("DistanceUnits")
    val distanceUnit: String?,
    @SerializedName("Metadata")
    val metadata: String?,
    @SerializedName("TotalActiveEnergy")
    val totalActiveEnergy: UInt?,
    @SerializedName("TotalRestingEnergy")
    val totalRestingEnergy: UInt?,
    @SerializedName("AverageHeartRate")
    val averageHeartRate: UInt?,

    // Record Metadata
    @SerializedName("SourceId")
    val sourceId: String?,
    @SerializedName("SourceName")
    val sourceName: String?,
    @SerializedName("SourceVersion")
    val sourceVersion: String?,
    @SerializedName("RecordedTime")
    val recordedTime: String,
    @SerializedName("Duration")
    val duration: Int,
    @SerializedName("RecordStatus")
    val recordStatus: String
): IBulkDataRecord {
    // This is a getter, so recordedTime is parsed again on every read rather than stored.
    override val timestamp: Date get() = recordedTime.dateFromDisplayTime()
    companion object {
        // The same value backs recordType, so each record and each batch report one type.
        val bulkDataType = DataPostRecordType.WorkoutEventRecord

        // The batch is copied into a list before it is wrapped, which fixes its contents at call
        // time.
        internal fun generateDataContent(data: Iterable<BulkDataWorkoutActivity>) = DataContent(data.toList(), bulkDataType)

        // The data is traversed three times: once for the list, once for the first element and
        // once for the last. A single-pass Iterable cannot be used here. Each boundary key joins
        // eventId and recordedTime. Both keys are null when the batch is empty.
        internal fun generateDataManifest(data: Iterable<BulkDataWorkoutActivity>) = DataManifest(data.toList(), bulkDataType, data.firstOrNull()?.let { it.eventId + "" + it.recordedTime }, data.lastOrNull()?.let { it.eventId + "" + it.recordedTime })
    }

    // Reads the companion value, so this type cannot differ from the one used for the batch.
    override val recordType: DataPostRecordType get() = bulkDataType

    // Declared in the class body, so this property is left out of equals, hashCode, copy and the
    // component functions. It is still a serialized field.
    @SerializedName("RecordVersion")
    val recordVersion: String = ""


    // Each epochTime is wrapped in a Date and formatted as display time, so the stored strings
    // round-trip through the timestamp getter. A null distanceUnit stays null. startTime and
    // endTime are passed by position, which works only while they remain third and fourth in the
    // primary constructor.
    constructor(
        eventId: String,
        sourcePlatform: SourcePlatform,
        workoutType: String,
        startTime: CalculatedTime,
        endTime: CalculatedTime,
        intensity: ActivityIntensity?,
        isManuallyEntered: Boolean,

        // Workout Statistics
        weatherTemperature: Float?,
        weatherHumidity: Float?,
        isIndoorWorkout: Boolean?,
        distance: Float?,
        distanceUnit: DistanceUnit?,
        metadata: String?,
        totalActiveEnergy: UInt?,
        totalRestingEnergy: UInt?,
        averageHeartRate: UInt?,

        // Record Metadata

        sourceId: String?,
        sourceName: String?,
        sourceVersion: String?,
        recordedTime: CalculatedTime,
        duration: Int,
        recordStatus: RecordStatus
    ) : this(
        eventId = eventId,
        sourcePlatform = sourcePlatform,
        workoutType = workoutType,
        Date(startTime.epochTime).formatDisplayTime(),
        Date(endTime.epochTime).formatDisplayTime(),
        intensity = intensity,
        isManuallyEntered = isManuallyEntered,
        weatherTemperature = weatherTemperature,
        weatherHumidity = weatherHumidity,
        isIndoorWorkout = isIndoorWorkout,
        distance = distance,
        distanceUnit = distanceUnit?.toString(),
        metadata = metadata,
        totalActiveEnergy = totalActiveEnergy,
        totalRestingEnergy = totalRestingEnergy,
        averageHeartRate = averageHeartRate,
        sourceId = sourceId,
        sourceName = sourceName,
        sourceVersion = sourceVersion,
        recordedTime = Date(recordedTime.epochTime).formatDisplayTime(),
        duration = duration,
        recordStatus = recordStatus.toString(),
    )

    // The whole record is handed to the converter, so its output decides which field names and
    // null handling appear in the JSON.
    override fun toJson(jsonConverter: (Any) -> String): String = jsonConverter(this)
}
