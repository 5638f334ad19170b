/*
 * Wraps one string that Gson and kotlinx serialization both read and write under the JSON key
 * "data".
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ManufacturerInfo(
    @SerializedName("data")
    val data: String
)
