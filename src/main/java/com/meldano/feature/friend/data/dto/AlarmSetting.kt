/*
 * Holds four on/off flags for the glucose alarms (too low, high, low and low soon), exchanged as
 * JSON.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmSetting(
    val isTooLowBloodGlucoseAlarmOn: Boolean,
    val isHighBloodGlucoseAlarmOn: Boolean,
    val isLowBloodGlucoseAlarmOn: Boolean,
    val isLowSoonBloodGlucoseAlarmOn: Boolean
)
