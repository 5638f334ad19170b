/*
 * Models one medication event record for the bulk data API, with Gson field names set by the
 * SerializedName annotations. Each record reports its type and a timestamp parsed from its
 * recorded time, and serializes itself through a converter the caller supplies. The companion
 * wraps a batch of records into a DataContent payload or a DataManifest, both tagged with the same
 * record type.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.IBulkDataRecord
import com.fendaria.coresdk.cgmkit.utils.dateFromDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

data class BulkDataMedicationEvent(
    @SerializedName("EventId") val eventId: String,
    @SerializedName("RecordStatus") val recordStatus: String,
    @SerializedName("RecordedTime") val recordedTime: String,
    @SerializedName("MedicationName") val medicationName: String,
    @SerializedName("GenericName") val genericName: String?,
    @SerializedName("DeliveryType") val deliveryType: String?,
    @SerializedName("Dose") val dose: String?,
    @SerializedName("Notes") val notes: String?,
    @SerializedName("MedicationEventTime") val medicationEventTime: String,
    @SerializedName("Metadata") val metadata: String?,
    @SerializedName("IsCustomDose") val isCustomDose: Boolean,
    @SerializedName("IsCurated") val isCurated: Boolean,
) : IBulkDataRecord {
    /**
     * Always returns the companion's shared type, so single records and the batches built below
     * are tagged alike.
     */
    override val recordType: DataPostRecordType
        get() = bulkDataType

    // Parsed from the recorded display time on every access
    override val timestamp: Date
        get() = recordedTime.dateFromDisplayTime()

    /**
     * Declared in the body rather than the constructor, so the generated equals, hashCode, copy
     * and toString leave it out, while Gson still serializes it.
     */
    @SerializedName("RecordVersion")
    val recordVersion: String = ""

    /**
     * The whole record goes to the caller's converter, which alone decides the output format.
     */
    override fun toJson(jsonConverter: (Any) -> String): String {
        return jsonConverter(this)
    }

    companion object {
        val bulkDataType = DataPostRecordType.MedicationEventRecord

        internal fun generateDataContent(data: Iterable<BulkDataMedicationEvent>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }

        // The manifest carries the keys (event id and recorded time) of the first and last records
        internal fun generateDataManifest(data: Iterable<BulkDataMedicationEvent>): DataManifest {
            // The input is walked three times, so it must be re-iterable. An empty input gives an
            // empty list and null for both keys, and a single record gives equal first and last
            // keys.
            return DataManifest(
                data.toList(),
                bulkDataType,
                data.firstOrNull()?.let {
                    "${it.eventId}${""}${it.recordedTime}"
                },
                data.lastOrNull()?.let {
                    "${it.eventId}${""}${it.recordedTime}"
                }
            )
        }
    }
}
