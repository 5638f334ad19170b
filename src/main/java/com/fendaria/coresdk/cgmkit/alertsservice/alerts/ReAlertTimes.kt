package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.google.gson.annotations.SerializedName

/**
 * Number of times an alert is re-alerted.
 */
sealed class ReAlertTimes {
    object Infinite : ReAlertTimes()
    data class Fixed(@SerializedName("numberOfReAlerts") val numberOfReAlerts: Int) : ReAlertTimes()
}
