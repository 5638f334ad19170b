package com.meldano.feature.diary.presentation.model

import com.meldano.feature.diary.data.dto.DirectNoticeResponse
import com.meldano.feature.diary.data.dto.MessagesResponse
import com.meldano.foundation.notification.dto.NotificationAlarmsData
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.model.serverTrendTypeToCgmTrendType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.shared_feature.lifelog.data.model.toDateTimeString

/**
 * Matches the exact, case-sensitive enum name. Any unmatched string, empty included, becomes
 * UNKNOWN instead of throwing, so new server types still parse.
 */
fun String.getAlarmType(): AlarmType = try {
    AlarmType.valueOf(this)
} catch (e: IllegalArgumentException) {
    AlarmType.UNKNOWN
}

/**
 * The alarm type comes from the caller's placeType, not from the message. The scheme is always
 * empty.
 */
internal fun MessagesResponse.toHospitalGroupMessageState(placeType: String) =
    AlarmState.HospitalGroupMessage(
        id = id,
        type = placeType.getAlarmType(),
        title = title,
        body = content,
        scheme = "",
        createdAt = createdAt.toInstant().toDateTimeString(includeSecond = true),
        readAt = sendAt.toInstant().toDateTimeString(includeSecond = true),
        staffName = staffName,
        isRead = unread
    )
/**
 * All timestamps are formatted with seconds included.
 */
internal fun DirectNoticeResponse.toHospitalGroupState() = AlarmState.HospitalGroup(
    id = id,
    type = placeType.getAlarmType(),
    title = title,
    body = content,
    scheme = scheme,
    unread = hasUnreadMessage,
    readCount = unreadCount,
    createdAt = receivedAt.toInstant().toDateTimeString(includeSecond = true)
)

/**
 * The trend type and target range stay null when the server omits them, and are never given
 * defaults.
 */
internal fun NotificationAlarmsData.toNormalState() = AlarmState.Normal(
    id = id,
    type = alarmType.getAlarmType(),
    title = title,
    body = message,
    scheme = scheme,
    imageUrl = imageUrl,
    createdAt = createdAt.toInstant().toDateTimeString(includeSecond = true),
    glucoseValue = glucoseValue,
    trendType = glucoseTrendType?.let { serverTrendTypeToCgmTrendType(it) },
    preset = preset?.let {
        GlucoseTargetRange(
            low = it.low,
            lowTarget = it.lowTarget,
            high = it.high,
            veryHigh = it.veryHigh
        )
    }
)
