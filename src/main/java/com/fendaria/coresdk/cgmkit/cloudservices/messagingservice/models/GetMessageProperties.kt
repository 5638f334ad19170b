/*
 * Holds five string values that Gson reads from and writes to JSON under the keys named in each
 * annotation.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key comes from its annotation, not the property name, so renaming a property leaves
 * its key unchanged.
 */
data class GetMessageProperties(
    @SerializedName("languageCode")
    val languageCode: String,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("camsCountryCode")
    val camsCountryCode: String,
    @SerializedName("os_version")
    val osVersion:String,
    @SerializedName("app_sw_version")
    val appVersion:String
)
