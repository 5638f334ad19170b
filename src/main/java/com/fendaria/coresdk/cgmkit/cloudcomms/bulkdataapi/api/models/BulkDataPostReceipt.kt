/*
 * Records the outcome of one bulk data post as a Gson-serializable value: its sequence number,
 * upload time and route, plus an optional server post id, error and per-type record counts.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.api.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.BulkDataRoute
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys fix the JSON field names, so renaming a property keeps stored or sent
 * JSON compatible; the nullable fields can be absent.
 */
data class BulkDataPostReceipt(
    @SerializedName("sequenceId")
    val sequenceId: Int,
    @SerializedName("uploadTime")
    val uploadTime: CalculatedTime,
    @SerializedName("serverPostId")
    val serverPostId: String?,
    @SerializedName("error")
    val error: SecureNetworkingResult.Error?,
    @SerializedName("recordCounts")
    val recordCounts: List<BulkDataRecordCount>?,
    @SerializedName("route")
    val route: BulkDataRoute
)
