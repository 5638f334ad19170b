/*
 * Request body for accepting an invitation; mySharingSetting may be omitted.
 */
package com.meldano.feature.friend.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptInvitationRequest(
    val friendAlarmSetting: AlarmSetting,
    val mySharingSetting: SharingDataSetting? = null
)
