/*
 * Holds an RTC offset against phone time and one against server time, stored by Gson under keys
 * matching the property names.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.persistence

import com.google.gson.annotations.SerializedName

data class RtcTimeModel(
    @SerializedName(value = "rtcPhoneTimeOffset")
    val rtcPhoneTimeOffset: Long,
    @SerializedName(value = "rtcServerTimeOffset")
    val rtcServerTimeOffset: Long
)
