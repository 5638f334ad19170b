package com.fendaria.coresdk.blecommunication

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * A data class representing a response from a BLE operation.
 *
 * @property uuid The UUID this response relates to.
 * @property value The data received, if any.
 * @property status An integer code for the status of the response.
 */
data class BleResponse(
    @SerializedName("uuid") val uuid: UUID,
    @SerializedName("value") val value: ByteArray?,
    @SerializedName("status") val status: Int
)
