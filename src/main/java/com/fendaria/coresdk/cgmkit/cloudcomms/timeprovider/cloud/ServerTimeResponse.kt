/*
 * Models the time server's JSON reply, which Gson maps from the DateTime and OffsetMinutes fields.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.cloud

import com.google.gson.annotations.SerializedName

/**
 * toDate turns dateTime into a Long and does not read offsetMinutes.
 */
data class ServerTimeResponse(

    @SerializedName("DateTime") val dateTime: String,
    @SerializedName("OffsetMinutes") val offsetMinutes: Int
)
