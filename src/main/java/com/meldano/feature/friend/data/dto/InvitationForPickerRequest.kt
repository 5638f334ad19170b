/*
 * Invitation payload that pairs the invitee's FriendInfo with one data setting and one alarm
 * setting.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationForPickerRequest(
    val invitee: FriendInfo,
    val dataSetting: DataSetting,
    val alarmSetting: AlarmSetting,
)
