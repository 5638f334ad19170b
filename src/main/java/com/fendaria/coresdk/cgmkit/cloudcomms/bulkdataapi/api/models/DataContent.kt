package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.google.gson.annotations.SerializedName

/** The records of one type that a bulk data post carries. */
class DataContent(
    @SerializedName("Records") val records: List<Any>,
    @SerializedName("RecordType") val associatedDataPostRecordType: DataPostRecordType,
) {
    /** The JSON form, as posted. */
    override fun toString(): String = JsonHelper.toJsonWithDateFormat(this)
}
