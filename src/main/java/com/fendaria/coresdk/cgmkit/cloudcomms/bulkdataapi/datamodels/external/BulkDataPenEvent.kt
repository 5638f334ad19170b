package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.google.gson.annotations.SerializedName

// Separator of the manifest signature parts; as in the other records' signatures it is empty here.
private const val DELIMITER = ""

/**
 * A pen event record for bulk data upload.
 * @property recordID identifier of this record
 * @property recordedTime time at which the event was recorded
 */
data class BulkDataPenEvent(
    @SerializedName("RecordUUID")
    val recordID: String,

    @SerializedName("DeviceSerialNumber")
    val deviceSerialNumber: String,

    @SerializedName("EventType")
    val eventType: Int,

    @SerializedName("RecordTimeFull")
    val recordedTime: Long,

    @SerializedName("EventPayloadTextBlob")
    val eventPayload: String,

    @SerializedName("TimeFull")
    val timeFull: Long,

    @SerializedName("TargetUID")
    val targetUID: String,

    @SerializedName("ChannelId")
    val channelId: String

) {
    companion object {
        val bulkDataType = DataPostRecordType.PEN_EVENT

        // The first and last record signatures are built from the record ID and recorded time.
        internal fun generateDataManifest(data: Iterable<BulkDataPenEvent>): DataManifest {
            val dataList = data.toList()
            val first = data.firstOrNull()?.let {
                "${it.recordID}$DELIMITER${it.recordedTime}"
            }
            val last = data.lastOrNull()?.let {
                "${it.recordID}$DELIMITER${it.recordedTime}"
            }
            return DataManifest(
                data = dataList,
                dataType = bulkDataType,
                firstRecordSignature = first,
                lastRecordSignature = last
            )
        }

        internal fun generateDataContent(data: Iterable<BulkDataPenEvent>): DataContent {
            return DataContent(data.toList(), bulkDataType)
        }
    }
}
