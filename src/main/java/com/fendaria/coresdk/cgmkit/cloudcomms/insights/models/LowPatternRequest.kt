/*
 * Builds a low-pattern request body for Gson in which the device type and invocation time are
 * plain strings.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.insights.models

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxProduct
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.utils.formatSystemTime
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Locale

data class LowPatternRequest(
    @SerializedName("deviceType")
    val deviceType: String,
    @SerializedName("invocationDatetimeUTC")
    val invocationDatetimeUTC: String
) {
    /**
     * Locale.ROOT keeps the lowercased product name the same whatever the device locale, and
     * formatSystemTime renders the epoch milliseconds as text.
     */
    constructor(deviceType: TxProduct, invocationDatetimeUTC: CalculatedTime): this(
        deviceType.product.lowercase(Locale.ROOT),
        Date(invocationDatetimeUTC.epochTime).formatSystemTime()
    )
}
