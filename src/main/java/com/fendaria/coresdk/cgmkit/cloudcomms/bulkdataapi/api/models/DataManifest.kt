package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.google.gson.annotations.SerializedName

/** Describes the records of one type in a bulk data post: their count and first and last record signatures. */
class DataManifest(
    data: List<Any>,
    @SerializedName("RecordType") val dataType: DataPostRecordType,
    @SerializedName("FirstRecordSignature") val firstRecordSignature: String? = null,
    @SerializedName("LastRecordSignature") val lastRecordSignature: String? = null,
) {
    @SerializedName("RecordCount")
    val recordCount: Int = data.size
}
