/*
 * Groups three CGM data-warning alarms so isDataLossCategory can test membership; Java callers
 * reach both through AlarmTypeKt.
 */
@file:JvmName("AlarmTypeKt")

package com.meldano.global.data.alarm.model

val dataLossAlarmCategory = listOf(
    AlarmType.CGM_WARN_DATA,
    AlarmType.CGM_WARN_DATA_LOSS,
    AlarmType.CGM_WARN_DATA_LOSS_DAY,
)

fun AlarmType.isDataLossCategory() = dataLossAlarmCategory.contains(this)
