/*
 * Pairs an alert identifier with a suspend time in minutes, with each field's JSON name fixed for
 * Gson.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.google.gson.annotations.SerializedName

data class SuspendingAlert(
    @SerializedName("identifier")
    val identifier: AlertIdentifier,
    @SerializedName("suspendTimeMinutes")
    val suspendTimeMinutes: Int
)
