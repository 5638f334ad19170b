/*
 * Holds one notification alarm read from JSON by a generated Moshi adapter; four optional fields
 * fall back to an empty string or null when their keys are absent.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class NotificationAlarmsData(
    val id: Long,
    val alarmType: String,
    val glucoseTrendType: String? = "",
    val title: String? = "",
    val message: String,
    val glucoseValue: GlucoseValue? = null,
    val imageUrl: String? = "",
    val scheme: String,
    val createdAt: Date,
    val preset: TargetGlucoseValue?
)
