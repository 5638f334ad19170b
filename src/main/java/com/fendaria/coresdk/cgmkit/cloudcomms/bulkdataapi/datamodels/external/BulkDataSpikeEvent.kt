/*
 * Models one spike event as a bulk-data upload record whose fields serialize to JSON under the
 * given Gson names. A secondary constructor turns CalculatedTime values into display-time strings
 * and the reason enum into its name, so callers can build records from domain types. The record
 * type is fixed by the companion's bulkDataType, which the companion also uses to wrap a batch of
 * events into DataContent or DataManifest.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.stelo.SpikeReason
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

internal data class BulkDataSpikeEvent(
    @SerializedName("SpikeId")
    val spikeEventId: String,
    @SerializedName("RecordedTime")
    val recordedTime: String,
    @SerializedName("SpikeOnsetTime")
    val spikeOnsetTime: String,
    @SerializedName("TransmitterId")
    val transmitterId: String,
    @SerializedName("TransmitterTime")
    val transmitterTime: UInt,
    @SerializedName("UserSelectedSpikeReason")
    val spikeReason: String?,
    @SerializedName("Note")
    val note: String?,
    @SerializedName("RecordStatus")
    val recordStatus: String,
    @SerializedName("TraceId")
    val traceId: String
) : IBulkDataRecord {
    /**
     * Declared in the body rather than the primary constructor, so it is serialized but left out
     * of equals, hashCode, copy and toString.
     */
    @SerializedName("RecordVersion")
    val recordVersion: String = ""

    /**
     * Both times are formatted from epochTime through Date, and a null reason stays null instead
     * of becoming a string.
     */
    constructor(
        spikeEventId: String,
        recordedTime: CalculatedTime,
        spikeOnsetTime: CalculatedTime,
        transmitterId: String,
        transmitterTime: UInt,
        spikeReason: SpikeReason?,
        note: String?,
        recordStatus: String,
        traceId: String
    ) : this(
        spikeEventId,
        Date(recordedTime.epochTime).formatDisplayTime(),
        Date(spikeOnsetTime.epochTime).formatDisplayTime(),
        transmitterId,
        transmitterTime,
        spikeReason?.name,
        note,
        recordStatus,
        traceId
    )

    override val recordType: DataPostRecordType
        get() = bulkDataType

    /**
     * Parses recordedTime back into a Date, so it relies on that string having the
     * formatDisplayTime format.
     */
    override val timestamp: Date
        get() = this.recordedTime.dateFromDisplayTime()

    /**
     * The caller's converter receives this whole object, so the JSON comes entirely from that
     * converter.
     */
    override fun toJson(jsonConverter: (obj: Any) -> String): String {
        return jsonConverter(this)
    }

    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.SpikeEventRecord

        /**
         * Each helper copies the iterable into a list once, so a single-pass source is used up by
         * the call.
         */
        internal fun generateDataContent(data: Iterable<BulkDataSpikeEvent>): DataContent =
            DataContent(data.toList(), bulkDataType)

        internal fun generateDataManifest(data: Iterable<BulkDataSpikeEvent>): DataManifest =
            DataManifest(data.toList(), bulkDataType)
    }

}
