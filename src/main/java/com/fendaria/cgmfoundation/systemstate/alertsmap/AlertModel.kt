/*
 * Gson data carrier for one alert's identity, lifetime count, change type, status and entries;
 * each JSON key comes from its @SerializedName annotation.
 */
package com.fendaria.cgmfoundation.systemstate.alertsmap

import com.google.gson.annotations.SerializedName

data class AlertModel(
    @SerializedName("identifier") val identifier: AlertIdentifier,
    @SerializedName("uuid") val uuid: AlertUuid,
    @SerializedName("lifetimeAlertCount") val lifetimeAlertCount: Int,
    @SerializedName("changeType") val changeType: ChangeType,
    @SerializedName("status") val status: AlertStatus,
    @SerializedName("alertEntries") val alertEntries: List<AlertEntry>

)
