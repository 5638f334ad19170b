/*
 * Alarm-notification request: alarmType and createdAt are required, and the glucose and
 * measurement fields default to null.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class NotificationAlarmsRequest(
    val alarmType: String,
    val glucoseValue: GlucoseValue? = null,
    val glucoseTrendType: String? = null,
    val createdAt: Date,
    val measuredAt: Date? = null
)
