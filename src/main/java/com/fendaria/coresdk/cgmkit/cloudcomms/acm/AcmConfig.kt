/*
 * Settings for a cloud check, with JSON names mapped by Gson: base URL, check frequency and
 * network timeout in milliseconds.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.acm

import com.google.gson.annotations.SerializedName

data class AcmConfig(
    @SerializedName("baseUrl")
    val baseUrl: String,
    @SerializedName("checkFrequencyInMillis")
    val checkFrequencyInMillis: Long = 24 * 60 * 60 * 1000,
    @SerializedName("networkTimeoutInMillis")
    val networkTimeoutInMillis: Long = 30 * 1000
)
