package com.meldano.global.domain.cgm.model

import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.GlucoseType

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date

/**
 * 알림 발송 요청 형태로 변환 (요청 시각은 UTC 기준 현재 시각)
 */
fun GlucoseNotificationType.toNotificationAlarmRequest(
    glucoseValue: GlucoseValue,
    trendType: CgmTrendType,
    measuredAt: Date,
): NotificationAlarmsRequest {
    // LocalDateTime has no zone, so the same offset must be applied when converting back. The
    // result is the current instant.
    val offset = ZoneOffset.UTC
    val date = Date.from(LocalDateTime.now(offset).toInstant(offset))
    // requestType comes from the receiver. date is the request time and measuredAt is passed
    // through unchanged.
    return NotificationAlarmsRequest(requestType, glucoseValue, trendType.server, date, measuredAt)
}

/**
 * GlucoseType관련 알림 형태로 변환 확장함수
 */
fun GlucoseType.toNotificationType(continuity: Boolean = false): GlucoseNotificationType =
    when (this) {
        // Each level maps to its Continuity variant only when continuity is true.
        GlucoseType.HIGH -> if (continuity) GlucoseNotificationType.HighContinuity else GlucoseNotificationType.High
        GlucoseType.LOW_SOON -> if (continuity) GlucoseNotificationType.LowSoonContinuity else GlucoseNotificationType.LowSoon
        GlucoseType.LOW -> if (continuity) GlucoseNotificationType.LowContinuity else GlucoseNotificationType.Low
        GlucoseType.VERY_LOW -> if (continuity) GlucoseNotificationType.VeryLowContinuity else GlucoseNotificationType.VeryLow
    }
