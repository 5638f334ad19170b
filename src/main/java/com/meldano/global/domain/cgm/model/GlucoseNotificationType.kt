/*
 * Maps glucose classifications to local alert levels and builds the alarm request for a level.
 * toNotificationType picks the plain or continuity level for a GlucoseType.
 * toNotificationAlarmRequest pairs that level's requestType with the reading, the trend's server
 * value, the current time and the measurement time.
 */
package com.meldano.global.domain.cgm.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.foundation.notification.model.SoundType
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.GlucoseType

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date

/**
 * Local glucose alert levels. [requestType] is the alarm type posted to the server, [stringResId]
 * the notification text and [soundType] the sound played in sound mode.
 */
enum class GlucoseNotificationType(
    val requestType: String,
    @StringRes val stringResId: Int,
    val soundType: SoundType,
) {
    /**
     * High levels use the default sound, while each low family has its own SoundType, shared by
     * its plain and continuity levels.
     */
    High(AlarmType.GLUCOSE_HIGH.name, R.string.push_glucose_high, SoundType.DEFAULT),
    HighContinuity(AlarmType.GLUCOSE_HIGH_CONTINUITY.name, R.string.push_glucose_high_continuity, SoundType.DEFAULT),
    Low(AlarmType.GLUCOSE_LOW.name, R.string.push_glucose_low, SoundType.GLUCOSE_LOW),
    LowContinuity(AlarmType.GLUCOSE_LOW_CONTINUITY.name, R.string.push_glucose_low_continuity, SoundType.GLUCOSE_LOW),
    VeryLow(AlarmType.GLUCOSE_LOW_EMERGENCY.name, R.string.push_glucose_low_emergency, SoundType.GLUCOSE_VERY_LOW),
    VeryLowContinuity(AlarmType.GLUCOSE_LOW_EMERGENCY_CONTINUITY.name, R.string.push_glucose_low_emergency_continuity, SoundType.GLUCOSE_VERY_LOW),
    LowSoon(AlarmType.GLUCOSE_LOW_SOON.name, R.string.push_glucose_low_soon, SoundType.GLUCOSE_LOW_SOON),
    /**
     * LowSoonContinuity carries the same request type, text and sound as LowSoon, so only the enum
     * constant tells them apart.
     */
    LowSoonContinuity(AlarmType.GLUCOSE_LOW_SOON.name, R.string.push_glucose_low_soon, SoundType.GLUCOSE_LOW_SOON),
}

/**
 * 알림 발송 요청 형태로 변환 (요청 시각은 UTC 기준 현재 시각)
 */
fun GlucoseNotificationType.toNotificationAlarmRequest(
    glucoseValue: GlucoseValue,
    trendType: CgmTrendType,
    measuredAt: Date,
): NotificationAlarmsRequest {
    val offset = ZoneOffset.UTC
    // Reading LocalDateTime in UTC and converting it back with the same offset gives the current
    // instant, whatever the device zone.
    val date = Date.from(LocalDateTime.now(offset).toInstant(offset))
    // The arguments are positional, with the request time placed before measuredAt.
    return NotificationAlarmsRequest(requestType, glucoseValue, trendType.server, date, measuredAt)
}

/**
 * GlucoseType관련 알림 형태로 변환 확장함수
 */
fun GlucoseType.toNotificationType(continuity: Boolean = false): GlucoseNotificationType =
    when (this) {
        // With no else branch, this when must cover every GlucoseType, so a new type needs its own
        // branch here.
        GlucoseType.HIGH -> if (continuity) GlucoseNotificationType.HighContinuity else GlucoseNotificationType.High
        GlucoseType.LOW_SOON -> if (continuity) GlucoseNotificationType.LowSoonContinuity else GlucoseNotificationType.LowSoon
        GlucoseType.LOW -> if (continuity) GlucoseNotificationType.LowContinuity else GlucoseNotificationType.Low
        GlucoseType.VERY_LOW -> if (continuity) GlucoseNotificationType.VeryLowContinuity else GlucoseNotificationType.VeryLow
    }
