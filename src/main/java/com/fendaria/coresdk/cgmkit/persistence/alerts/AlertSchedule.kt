package com.fendaria.coresdk.cgmkit.persistence.alerts

// Missing from the first commit: written from its caller (AlertSettingsDefaults builds it positionally);
// the days in the order of the synced SimpleAlertSchedule, times in ms as AlertScheduleRecord keeps them.
/** The days and the daily window in which an alert schedule applies. */
data class AlertSchedule(
    val mondayEnabled: Boolean,
    val tuesdayEnabled: Boolean,
    val wednesdayEnabled: Boolean,
    val thursdayEnabled: Boolean,
    val fridayEnabled: Boolean,
    val saturdayEnabled: Boolean,
    val sundayEnabled: Boolean,
    val startTime: Long,
    val endTime: Long
)
