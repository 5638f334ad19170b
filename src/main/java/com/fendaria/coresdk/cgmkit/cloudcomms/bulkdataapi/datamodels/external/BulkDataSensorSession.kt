/*
 * BulkDataSensorSession holds one sensor-session record for bulk upload, with the JSON keys set by
 * the Gson SerializedName annotations. A secondary constructor builds a record from a Date by
 * storing it as both system-time and display-time strings, and timestamp parses the system-time
 * string back. The companion wraps a batch of records into DataContent or a DataManifest, both
 * tagged with the SensorSessionRecord type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromSystemTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BulkDataSensorSession(
    @SerializedName("RecordedSystemTime")
    var recordedSystemTime: String,
    @SerializedName("RecordedDisplayTime")
    var recordedDisplayTime: String,
    @SerializedName("TransmitterId")
    val transmitterId: String,
    @SerializedName("TransmitterTime")
    val transmitterTime: UInt,
    @SerializedName("SessionState")
    val sessionState: SensorSessionState,
    @SerializedName("SensorSessionLength")
    val sensorSessionLength: UInt,
    @SerializedName("SensorWarmupLength")
    val sensorWarmupLength: UInt,
    @SerializedName("SessionCalibrationType")
    val sessionCalibrationMode: SensorSessionCalibrationMode,
    @SerializedName("SessionId")
    val sessionId: String,
    @SerializedName("RecordVersion")
    val recordVersion: String = ""
) : IBulkDataRecord {
    companion object {
        /**
         * recordType and both companion builders share this, so a record, its content and its
         * manifest always report the same type.
         */
        val bulkDataType = DataPostRecordType.SensorSessionRecord

        internal fun generateDataContent(data: Iterable<BulkDataSensorSession>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }

        internal fun generateDataManifest(data: Iterable<BulkDataSensorSession>): DataManifest {
            val items = data.toList()

            val transmitterTimeSeparator = ""

            // Each bound joins transmitterId, the separator and transmitterTime. They are picked
            // by position (first and last), not by comparing times, so they are the true extremes
            // only if the input is already ordered. Empty input gives null for both.
            val earliestTransmitterTime = data.firstOrNull()?.let {
                "${it.transmitterId}$transmitterTimeSeparator${it.transmitterTime}"
            }

            val latestTransmitterTime = data.lastOrNull()?.let {
                "${it.transmitterId}$transmitterTimeSeparator${it.transmitterTime}"
            }

            return DataManifest(
                items,
                bulkDataType,
                earliestTransmitterTime,
                latestTransmitterTime
            )
        }
    }

    /**
     * The parameters come in a different order here than in the primary constructor (sessionId
     * before the mode), and recordVersion keeps its default.
     */
    constructor(
        timestamp: Date,
        transmitterId: String,
        transmitterTime: UInt,
        sessionState: SensorSessionState,
        sensorSessionLength: UInt,
        sensorWarmupLength: UInt,
        sessionId: String,
        sessionCalibrationMode: SensorSessionCalibrationMode
    ) : this(
        timestamp.formatSystemTime(),
        timestamp.formatDisplayTime(),
        transmitterId,
        transmitterTime,
        sessionState,
        sensorSessionLength,
        sensorWarmupLength,
        sessionCalibrationMode,
        sessionId
    )

    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * This is parsed again on every read, so reassigning recordedSystemTime changes it.
     */
    override val timestamp: Date
        get() = recordedSystemTime.dateFromSystemTime()

    override val route: BulkDataRoute
        get() = super.route

    /**
     * The converter receives the whole record object, not a prepared map.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }
}
