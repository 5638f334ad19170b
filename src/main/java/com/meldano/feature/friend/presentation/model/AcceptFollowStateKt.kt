@file:JvmName("AcceptFollowStateKt")

package com.meldano.feature.friend.presentation.model

import com.meldano.feature.friend.data.dto.InvitationResponse

/**
 * alarmOn* and enabled* both start from the same server flags; only enabled* is later sent back.
 */
fun InvitationResponse.toState(shareMyDataState: ShareMyDataState) = AcceptFollowState(
    inviterProfile = ProfileState(
        name = inviter.username,
        imageUrl = inviter.profileUrl
    ),
    inviteeProfile = ProfileState(
        name = invitee.username,
        imageUrl = invitee.profileUrl
    ),
    sharedMealRecord = dataSetting.isMealAndWorkoutShared,
    sharedEtcRecord = dataSetting.isEtcShared,
    sharedPastaConnect = dataSetting.isConnectShared ?: false,
    notificationState = NotificationState(
        alarmOnVeryLow = alarmSetting.isTooLowBloodGlucoseAlarmOn,
        alarmOnHigh = alarmSetting.isHighBloodGlucoseAlarmOn,
        alarmOnLow = alarmSetting.isLowBloodGlucoseAlarmOn,
        alarmOnLowSoon = alarmSetting.isLowSoonBloodGlucoseAlarmOn,
        enabledVeryLowAlert = alarmSetting.isTooLowBloodGlucoseAlarmOn,
        enabledHighAlert = alarmSetting.isHighBloodGlucoseAlarmOn,
        enabledLowAlert = alarmSetting.isLowBloodGlucoseAlarmOn,
        enabledLowSoonAlert = alarmSetting.isLowSoonBloodGlucoseAlarmOn,
        compareDataVeryLow = alarmThreshold.tooLowGlucoseValue.value.toInt(),
        compareDataHigh = alarmThreshold.highGlucoseValue.value.toInt(),
        compareDataLow = alarmThreshold.lowGlucoseValue.value.toInt()
    ),
    canShareTogether = canShareMutually,
    expirationDate = expirationDatetime,
    initShareMyDataState = shareMyDataState
)
