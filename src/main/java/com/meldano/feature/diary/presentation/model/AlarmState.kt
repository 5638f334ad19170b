/*
 * Turns server responses for hospital messages, hospital notices and general notifications into
 * one sealed alarm model. Each mapper converts the raw type string through getAlarmType. Each also
 * formats its server timestamps as text with the date included, using toInstant and
 * toDateTimeString. Only the general notification variant carries image and glucose details.
 */
package com.meldano.feature.diary.presentation.model

import com.meldano.feature.diary.data.dto.DirectNoticeResponse
import com.meldano.feature.diary.data.dto.MessagesResponse
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.notification.dto.NotificationAlarmsData
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.cgm.model.CgmTrendType
import com.meldano.global.data.cgm.model.serverTrendTypeToCgmTrendType
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.shared_feature.lifelog.data.model.toDateTimeString

/**
 * Being sealed, a when over AlarmState can cover all three variants without an else branch.
 */
sealed interface AlarmState {
    val id: Long
    val alarmType: AlarmType
    val title: String?
    val message: String
    val scheme: String

    data class HospitalGroupMessage(
        override val id: Long,
        override val alarmType: AlarmType,
        override val title: String?,
        override val message: String,
        override val scheme: String,
        val createdAt: String,
        val sendAt: String,
        val staffName: String,
        val unread: Boolean,
    ) : AlarmState

    data class HospitalGroup(
        override val id: Long,
        override val alarmType: AlarmType,
        override val title: String?,
        override val message: String,
        override val scheme: String,
        val hasUnreadMessage: Boolean,
        val unreadCount: Int,
        val receivedAt: String,
    ) : AlarmState

    data class Normal(
        override val id: Long,
        override val alarmType: AlarmType,
        override val title: String?,
        override val message: String,
        override val scheme: String,
        val imageUrl: String?,
        val createdAt: String,
        val glucoseValue: GlucoseValue? = null,
        val glucoseTrendType: CgmTrendType? = null,
        val glucoseTargetRange: GlucoseTargetRange? = null,
    ) : AlarmState
}

/**
 * valueOf needs an exact, case-sensitive match to a constant name, so any other string, including
 * an empty one, maps to UNKNOWN instead of throwing.
 */
fun String.getAlarmType(): AlarmType = try {
    AlarmType.valueOf(this)
} catch (e: IllegalArgumentException) {
    AlarmType.UNKNOWN
}

/**
 * The type comes from the caller's placeType rather than from the response, and the scheme is
 * fixed to an empty string because the response supplies none.
 */
internal fun MessagesResponse.toHospitalGroupMessageState(placeType: String) =
    AlarmState.HospitalGroupMessage(
        id = id,
        alarmType = placeType.getAlarmType(),
        title = title,
        message = content,
        scheme = "",
        createdAt = createdAt.toInstant().toDateTimeString(isShowDate = true),
        sendAt = sendAt.toInstant().toDateTimeString(isShowDate = true),
        staffName = staffName,
        unread = unread
    )
/**
 * All timestamps are formatted with their date.
 */
internal fun DirectNoticeResponse.toHospitalGroupState() = AlarmState.HospitalGroup(
    id = id,
    alarmType = placeType.getAlarmType(),
    title = title,
    message = content,
    scheme = scheme,
    hasUnreadMessage = hasUnreadMessage,
    unreadCount = unreadCount,
    receivedAt = receivedAt.toInstant().toDateTimeString(isShowDate = true)
)

/**
 * The glucose value passes through unchanged, while the trend is converted only when present, so a
 * missing trend stays null.
 */
internal fun NotificationAlarmsData.toNormalState() = AlarmState.Normal(
    id = id,
    alarmType = alarmType.getAlarmType(),
    title = title,
    message = message,
    scheme = scheme,
    imageUrl = imageUrl,
    createdAt = createdAt.toInstant().toDateTimeString(isShowDate = true),
    glucoseValue = glucoseValue,
    glucoseTrendType = glucoseTrendType?.serverTrendTypeToCgmTrendType(),
    glucoseTargetRange = preset?.let {
        // The preset names shift by one level: preset low fills veryLow and lowTarget fills low.
        // High and veryHigh keep the same names. With no preset, the whole range is null.
        GlucoseTargetRange(
            veryLow = it.low,
            low = it.lowTarget,
            high = it.high,
            veryHigh = it.veryHigh
        )
    }
)
