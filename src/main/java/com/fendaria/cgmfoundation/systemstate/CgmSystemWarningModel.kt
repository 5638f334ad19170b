/*
 * Pairs a system warning with a calculated timestamp in an immutable data record.
 */
package com.fendaria.cgmfoundation.systemstate

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Marked for both kotlinx.serialization and Gson, and the Gson JSON keys match the property names.
 */
@Serializable
data class CgmSystemWarningModel(
    @SerializedName("warning")
    val warning: CgmSystemWarning,
    @SerializedName("timestamp")
    val timestamp: CalculatedTime
)
