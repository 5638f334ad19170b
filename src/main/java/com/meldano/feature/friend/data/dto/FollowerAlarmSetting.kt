/*
 * Bundles two required AlarmSetting values and one required AlarmThreshold, serialized through
 * Moshi's JsonClass adapter support.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowerAlarmSetting(
  val alarmSettingByGiver: AlarmSetting,
  val alarmSettingByViewer: AlarmSetting,
  val alarmThreshold: AlarmThreshold,
)
