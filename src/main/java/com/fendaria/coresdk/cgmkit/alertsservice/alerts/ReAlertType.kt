package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.google.gson.annotations.SerializedName
import java.time.Duration

/**
 * Configuration for alert dismissal and how the alert is re-alarmed.
 *
 * @property numberOfReAlerts Number of times an alert is re-alerted. There are two types possible:
 *  - [ReAlertTimes.Infinite] - never dismisses the alert.
 *  - [ReAlertTimes.Fixed] - limited number of times until dismissal.
 *
 * @property reAlertIntervalSeconds The time between alert re-alarms in seconds, default 5 minutes.
 *
 */
sealed class ReAlertType {
    object None : ReAlertType()
    data class Interval(
        @SerializedName("numberOfReAlerts") val numberOfReAlerts: ReAlertTimes,
        @SerializedName("reAlertIntervalSeconds") val reAlertIntervalSeconds: Int = Duration.ofMinutes(5L).seconds.toInt()
    ) : ReAlertType()
}
