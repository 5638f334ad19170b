/*
 * Models one glucose reading as a bulk-upload record whose JSON field names come from the Gson
 * SerializedName annotations. The secondary constructors take Date values and turn each one into a
 * system-time string and a display-time string before calling the primary constructor. The
 * timestamp getter parses the recorded system time back into a Date, and toJson hands the whole
 * object to whatever converter the caller supplies. The companion object wraps a batch of readings
 * into a DataContent or a DataManifest tagged with the glucose record type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromSystemTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Keeps two copies of the transmitter time: transmitterTime is Transient and private, so it stays
 * out of the JSON and only feeds the manifest keys, while txTime carries the same value as a Long
 * under the TransmitterTime name.
 */
data class BulkDataGlucose(@SerializedName("RecordedSystemTime")
                           var recordedSystemTime: String,
                           @SerializedName("RecordedDisplayTime")
                           var recordedDisplayTime: String,
                           @SerializedName("TransmitterId")
                           val transmitterId: String,
                           @Transient
                           private val transmitterTime: UInt,
                           @SerializedName("GlucoseSystemTime")
                           var glucoseSystemTime: String,
                           @SerializedName("GlucoseDisplayTime")
                           var glucoseDisplayTime: String,
                           @SerializedName("Value")
                           val value: UInt,
                           @SerializedName("PredictedValue")
                           val predictedValue: UInt?,
                           @SerializedName("Status")
                           val status: GlucoseReadingStatus?,
                           @SerializedName("TrendArrow")
                           val trendArrow: TrendArrow,
                           @SerializedName("TrendRate")
                           val trendRate: Double?,
                           @SerializedName("IsBackfilled")
                           val isBackfilled: Boolean,
                           @SerializedName("InternalStatus")
                           val internalStatus: Int?,
                           @SerializedName("SessionStartTime")
                           val sessionStartTime: UInt,
                           @SerializedName("CapturedBy")
                           val capturedBySource: CaptureSource = CaptureSource.Phone,
                           @SerializedName("CapturedBySystemTime")
                           val capturedBySystemTime: String,
                           @SerializedName("CapturedByDisplayTime")
                           val capturedByDisplayTime: String,
                           @SerializedName("SecondaryAlgorithmState")
                           val secondaryAlgorithmState: UInt?,
                           @SerializedName("RecordVersion")
                           internal val recordVersion: String) : IBulkDataRecord {

    // Unsigned transmitter time widened to a long for serialization
    @SerializedName("TransmitterTime")
    val txTime: Long = transmitterTime.toLong()

    // Formats timestamp, glucoseDate and capturedByDate as system and display strings, leaves
    // secondaryAlgorithmState null and sets a fixed recordVersion.
    constructor(timestamp: Date,
                transmitterId: String,
                transmitterTime: UInt,
                glucoseDate: Date,
                value: UInt,
                predictedValue: UInt?,
                status: GlucoseReadingStatus?,
                trendArrow: TrendArrow,
                trendRate: Double?,
                internalStatus: Int?,
                isBackfilled: Boolean,
                sessionStartTime: UInt,
                capturedBySource: CaptureSource,
                capturedByDate: Date) : this(
        timestamp.formatSystemTime(),
        timestamp.formatDisplayTime(),
        transmitterId,
        transmitterTime,
        glucoseDate.formatSystemTime(),
        glucoseDate.formatDisplayTime(),
        value,
        predictedValue,
        status,
        trendArrow,
        trendRate,
        isBackfilled,
        internalStatus,
        sessionStartTime,
        capturedBySource,
        capturedByDate.formatSystemTime(),
        capturedByDate.formatDisplayTime(),
        null,
        ""
    )

    // Matches the constructor above except that it passes a non-null secondaryAlgorithmState
    // through.
    constructor(timestamp: Date,
                transmitterId: String,
                transmitterTime: UInt,
                glucoseDate: Date,
                value: UInt,
                predictedValue: UInt?,
                status: GlucoseReadingStatus?,
                trendArrow: TrendArrow,
                trendRate: Double?,
                internalStatus: Int?,
                isBackfilled: Boolean,
                sessionStartTime: UInt,
                capturedBySource: CaptureSource,
                capturedByDate: Date,
                secondaryAlgorithmState: UInt) : this(
        timestamp.formatSystemTime(),
        timestamp.formatDisplayTime(),
        transmitterId,
        transmitterTime,
        glucoseDate.formatSystemTime(),
        glucoseDate.formatDisplayTime(),
        value,
        predictedValue,
        status,
        trendArrow,
        trendRate,
        isBackfilled,
        internalStatus,
        sessionStartTime,
        capturedBySource,
        capturedByDate.formatSystemTime(),
        capturedByDate.formatDisplayTime(),
        secondaryAlgorithmState,
        ""
    )

    // Parses recordedSystemTime on every read, so a reassignment of that var changes the next
    // result.
    override val timestamp: Date
        get() = recordedSystemTime.dateFromSystemTime()

    // Returns the shared companion constant, so every instance reports the same record type.
    override val recordType: DataPostRecordType
        get() = bulkDataType

    // Passes the whole object to the converter, so the JSON depends on that converter honouring
    // the Gson annotations and Transient.
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }

    companion object {
        /**
         * This one value tags instances, content batches and manifests alike.
         */
        val bulkDataType: DataPostRecordType = DataPostRecordType.GlucoseRecord

        /**
         * Copies the readings into a list in the order the Iterable gives them.
         */
        internal fun generateDataContent(data: Iterable<BulkDataGlucose>): DataContent =
            DataContent(data.toList(), bulkDataType)

        /**
         * Builds the manifest's start and end keys from the first and last readings in iteration
         * order, so the caller's ordering sets the range. Empty input gives null for both keys,
         * and a single reading gives equal keys.
         */
        internal fun generateDataManifest(data: Iterable<BulkDataGlucose>): DataManifest {
            val recordList = data.toList()
            val recordType = bulkDataType
            // Reads the Iterable again, apart from the toList copy above.
            val startRecord = data.firstOrNull()

            // Builds the key from the transmitter id followed by the transient transmitter time,
            // not from txTime.
            val startKey =
                startRecord?.let { "${it.transmitterId}${""}${it.transmitterTime}" }
            val endRecord = data.lastOrNull()
            // Builds this key the same way as startKey, so the two keys can be compared directly.
            val endKey =
                endRecord?.let { "${it.transmitterId}${""}${it.transmitterTime}" }

            return DataManifest(recordList, recordType, startKey, endKey)
        }
    }
}
