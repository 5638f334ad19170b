/*
 * Builds a NotificationState from a FollowerAlarmSetting by position. The viewer's flags fill the
 * enabled toggles and the giver's flags fill the shared flags, each group in the constructor's
 * very-low, high, low, low-soon order.
 */
@file:JvmName("NotificationStateKt")

package com.meldano.feature.friend.presentation.model

import com.meldano.feature.friend.data.dto.FollowerAlarmSetting

fun FollowerAlarmSetting.toState() =
    NotificationState(
        this.alarmSettingByViewer.isTooLowBloodGlucoseAlarmOn,
        this.alarmSettingByViewer.isHighBloodGlucoseAlarmOn,
        this.alarmSettingByViewer.isLowBloodGlucoseAlarmOn,
        this.alarmSettingByViewer.isLowSoonBloodGlucoseAlarmOn,
        this.alarmSettingByGiver.isTooLowBloodGlucoseAlarmOn,
        this.alarmSettingByGiver.isHighBloodGlucoseAlarmOn,
        this.alarmSettingByGiver.isLowBloodGlucoseAlarmOn,
        this.alarmSettingByGiver.isLowSoonBloodGlucoseAlarmOn,
        this.alarmThreshold.tooLowGlucoseValue.value.toInt(),
        this.alarmThreshold.highGlucoseValue.value.toInt(),
        this.alarmThreshold.lowGlucoseValue.value.toInt(),
    )
