/*
 * Builds the body of a spike-pattern insight request, which Gson writes using the SerializedName
 * keys. The secondary constructor turns domain values into the strings and integer sent on the
 * wire, and userHighLimit rebuilds an Mgdl from that integer.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.insights.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date

data class SpikePatternInsightRequest(
    @SerializedName("deviceType")
    val deviceType: String,
    @SerializedName("fromDatetimeUTC")
    val fromDatetimeUTC: String,
    @SerializedName("toDatetimeUTC")
    val toDatetimeUTC: String,
    @SerializedName("userHighLimitMgdl")
    private val userHighLimitMgdl: Int,
) {
    @Transient
    val userHighLimit: Mgdl = Mgdl(userHighLimitMgdl.toUInt())

    /**
     * Lowercases the product name, reads epochTime as milliseconds through Date, and formats both
     * instants with formatSystemTime.
     */
    constructor(
        deviceType: TxProduct,
        fromDatetimeUTC: CalculatedTime,
        toDatetimeUTC: CalculatedTime,
        userHighLimit: Mgdl,
    ) : this(
        deviceType = deviceType.product.lowercase(),
        fromDatetimeUTC = Date(fromDatetimeUTC.epochTime).formatSystemTime(),
        toDatetimeUTC = Date(toDatetimeUTC.epochTime).formatSystemTime(),
        userHighLimitMgdl = userHighLimit.valueInMgdl.toInt(),
    )
}
