/*
 * Groups a data-sharing setting with an alarm setting for JSON mapping.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharingDataSetting(
    val dataSetting: DataSetting,
    val alarmSetting: AlarmSetting
)
