/*
 * Gson maps this model to the JSON keys detected, fromDatetimeUTC and toDatetimeUTC; every field
 * is nullable, so a missing key yields null.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.insights.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName
import java.util.Date

data class LowPatternInsight(
    @SerializedName("detected")
    val detected: Boolean?,
    @SerializedName("fromDatetimeUTC")
    val fromDatetime: CalculatedTime?,
    @SerializedName("toDatetimeUTC")
    val toDatetime: CalculatedTime?
) {
    /**
     * Wraps each Date's epoch milliseconds in a CalculatedTime, always passing false as the second
     * argument.
     */
    constructor(detected: Boolean?, fromDatetime: Date, toDatetime: Date) : this(
        detected,
        CalculatedTime(fromDatetime.time, false),
        CalculatedTime(toDatetime.time, false)
    )
}
