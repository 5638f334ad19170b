/*
 * Holds one alert schedule's settings, read from and written to JSON by Gson under the keys named
 * in each SerializedName annotation. Code that has no active state or override to supply can use
 * the secondary constructor, which passes null for both.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.google.gson.annotations.SerializedName

/**
 * Start and end times are held as plain strings and are not parsed here. Each boolean flag
 * defaults to false when the object is built in Kotlin.
 */
data class AlertScheduleSettings(
    @SerializedName("AlertScheduleName")
    val alertScheduleName: String,
    @SerializedName("IsAlertScheduleEnabled")
    val isEnabled: Boolean = false,
    @SerializedName("AlwaysSound")
    val shouldAlwaysSound: Boolean = false,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("EndTime")
    val endTime: String,
    @SerializedName("DaysOfWeek")
    val daysOfWeek: List<DaysOfWeek>,
    @SerializedName("IsDefaultSchedule")
    val isDefaultSchedule: Boolean = false,
    @SerializedName("IsActive")
    val isActive: Boolean?,
    @SerializedName("Override")
    val override: AlertOverrideSettings?
) {
    // Schedule without active state or override information.
    constructor(
        alertScheduleName: String,
        isEnabled: Boolean = false,
        shouldAlwaysSound: Boolean = false,
        startTime: String,
        endTime: String,
        daysOfWeek: List<DaysOfWeek>,
        isDefaultSchedule: Boolean = false
    ) : this(
        alertScheduleName,
        isEnabled,
        shouldAlwaysSound,
        startTime,
        endTime,
        daysOfWeek,
        isDefaultSchedule,
        null,
        null
    )
}
