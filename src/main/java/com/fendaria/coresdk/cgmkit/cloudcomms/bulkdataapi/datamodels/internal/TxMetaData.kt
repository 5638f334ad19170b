/*
 * Holds one record's timestamp, id and payload as strings, serialized by Gson under capitalized
 * keys; a secondary constructor builds it from a Date and raw bytes.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.internal

import com.fendaria.coresdk.cgmkit.utils.Base64URLHelper
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName

import java.util.Date

internal data class TxMetaData(
    @field:SerializedName("Timestamp")
    val timestamp: String,
    @field:SerializedName("TxId")
    val txId: String,
    @field:SerializedName("Data")
    val data: String
) {
    /**
     * Formats the Date with formatDisplayTime and encodes the bytes with
     * Base64URLHelper.encodeToBase64NoWrap, then delegates to the primary constructor.
     */
    internal constructor(timestamp: Date, txId: String, data: ByteArray) : this(
        timestamp = timestamp.formatDisplayTime(),
        txId = txId,
        data = Base64URLHelper.encodeToBase64NoWrap(data)
    )
}
