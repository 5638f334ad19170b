/*
 * Pairs a BLE service UUID with its characteristic endpoints, using Gson names for JSON mapping.
 */
package com.fendaria.coresdk.blecommunication

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class ServiceType(
    @SerializedName("uuid")
    val uuid: UUID,
    @SerializedName("characteristics")
    val characteristics: List<Endpoint>,
)
