/*
 * Pairs an AlertTime with an Int count, serialized by Gson under fixed JSON keys.
 */
package com.fendaria.cgmfoundation.systemstate.alertsmap

import com.google.gson.annotations.SerializedName

data class AlertEntry(
    @SerializedName("time")
    val time: AlertTime,
    @SerializedName("reAlertCount")
    val reAlertCount: Int
)
