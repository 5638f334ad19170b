/*
 * Gson-mapped record of one bulk data upload: fixed account and start time, with end time, status
 * and per-post receipts left mutable for updating afterwards.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName

/**
 * Constructor calls need only the two times and the status, since accountId and serverPosts have
 * defaults.
 */
data class BulkDataUploadReceipt(

        @SerializedName("accountId")
    val accountId: String = "",

        @SerializedName("beginUploadTime")
    val beginUploadTime: CalculatedTime,

        @SerializedName("endUploadTime")
    var endUploadTime: CalculatedTime,

        @SerializedName("status")
    var status: BulkDataUploadStatus,

        @SerializedName("serverPosts")
    var serverPosts: ArrayList<BulkDataPostReceipt> = ArrayList()
)
