/*
 * Holds one endpoint's name, UUID, timeout in milliseconds and size limit in bytes, which Gson
 * maps to JSON keys with the same names.
 */
package com.fendaria.coresdk.blecommunication

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * A direct constructor call gets a maxSizeBytes of 20 unless it passes another value.
 */
data class Endpoint(
    @SerializedName("name")
    val name: String,

    @SerializedName("uuid")
    val uuid: UUID,

    @SerializedName("timeoutMillis")
    val timeoutMillis: Long,

    @SerializedName("maxSizeBytes")
    val maxSizeBytes: Int = 20
)
