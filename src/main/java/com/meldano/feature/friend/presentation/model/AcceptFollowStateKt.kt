@file:JvmName("AcceptFollowStateKt")

package com.meldano.feature.friend.presentation.model

import com.meldano.feature.friend.data.dto.InvitationResponse

/**
 * shared* and enabled* both start from the same server flags; only enabled* is later sent back.
 */
fun InvitationResponse.toState(shareMyDataState: ShareMyDataState) = AcceptFollowState(
    inviterProfile = ProfileState(
        nickname = inviter.username,
        imageUrl = inviter.profileUrl
    ),
    inviteeProfile = ProfileState(
        nickname = invitee.username,
        imageUrl = invitee.profileUrl
    ),
    sharedMealRecord = dataSetting.isMealAndWorkoutShared,
    sharedEtcRecord = dataSetting.isEtcShared,
    sharedPastaConnect = dataSetting.isConnectShared ?: false,
    notificationState = NotificationState(
        sharedVeryLowAlert = alarmSetting.isTooLowBloodGlucoseAlarmOn,
        sharedHighAlert = alarmSetting.isHighBloodGlucoseAlarmOn,
        sharedLowAlert = alarmSetting.isLowBloodGlucoseAlarmOn,
        sharedLowSoonAlert = alarmSetting.isLowSoonBloodGlucoseAlarmOn,
        enabledVeryLowAlert = alarmSetting.isTooLowBloodGlucoseAlarmOn,
        enabledHighAlert = alarmSetting.isHighBloodGlucoseAlarmOn,
        enabledLowAlert = alarmSetting.isLowBloodGlucoseAlarmOn,
        enabledLowSoonAlert = alarmSetting.isLowSoonBloodGlucoseAlarmOn,
        veryLowGlucoseValue = alarmThreshold.tooLowGlucoseValue.value.toInt(),
        highGlucoseValue = alarmThreshold.highGlucoseValue.value.toInt(),
        lowGlucoseValue = alarmThreshold.lowGlucoseValue.value.toInt()
    ),
    canShareTogether = canShareMutually,
    expirationDate = expirationDatetime,
    initShareMyDataState = shareMyDataState
)
