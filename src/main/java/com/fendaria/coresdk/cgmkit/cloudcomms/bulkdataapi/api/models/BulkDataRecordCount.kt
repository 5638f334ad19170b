package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.google.gson.annotations.SerializedName

/**
 * Number of records of one record type.
 *
 * @property recordType A value to identify what type of data these records represent
 * @property count The number of records for that record type
 */
data class BulkDataRecordCount(
        @SerializedName("recordType") val recordType: DataPostRecordType,
        @SerializedName("count") val count: Int
)
