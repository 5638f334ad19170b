package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataContent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataManifest
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models.DataPostRecordType
import com.google.gson.annotations.SerializedName

/**
 * The upstream bulk data content and manifest of [BulkDataPenDose].
 *
 * The first and last manifest entries are built from the first and last insulin record,
 * joining its record id and last update time.
 */
internal class BulkDataPenDose(
        @SerializedName("RecordUUID") val recordId: String,
        @SerializedName("RecordTimeFull") val recordLastUpdateTime: Long
) {
    companion object {
        val bulkDataType: DataPostRecordType = DataPostRecordType.InsulinRecord

        internal fun generateDataContent(data: Iterable<BulkDataPenDose>): DataContent =
                DataContent(
                        data.toList(),
                        bulkDataType
                )

        internal fun generateDataManifest(data: Iterable<BulkDataPenDose>): DataManifest =
                DataManifest(
                        data.toList(),
                        bulkDataType,
                        data.firstOrNull()?.run { recordId + "" + recordLastUpdateTime },
                        data.lastOrNull()?.run { recordId + "" + recordLastUpdateTime }
                )
    }
}
