/*
 * Holds notification on/off switches, social ringtone modes, per-level glucose alert settings and
 * night mode as one JSON-mapped value.
 */
package com.meldano.foundation.notification.dto

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails on a missing key for any non-null field without a default;
 * absent nullable fields become null, and the three defaulted ones become false.
 */
@JsonClass(generateAdapter = true)
data class NotificationSettingsDto(
    val isNewsOn: Boolean,
    val isSocialCheeringOn: Boolean,
    val isSocialGlucoseOn: Boolean,
    val socialLowNotificationMode: NotificationRingtoneMode,
    val socialVeryLowNotificationMode: NotificationRingtoneMode,
    val high: GlucoseNotificationDto?,
    val low: GlucoseNotificationDto?,
    val veryLow: GlucoseNotificationDto?,
    val lowSoon: GlucoseNotificationDto?,
    val isPghdMealRecordOn: Boolean,
    val isRealtimeAnalysisOn: Boolean,
    val isAfterMealWalkingNoticeOn: Boolean,
    val nightMode: GlucoseNotificationNightMode,
    val isSensorOn: Boolean? = false,
    val isCommunityOn: Boolean,
    val isMissionOn: Boolean,
    val isDailyMissionAlarmOn: Boolean,
    val isChallengeOn: Boolean,
    val isDirectNoticeOn: Boolean?,
    val isInsulinRecordOn: Boolean? = false,
    val isFavoriteRoutineOn: Boolean? = false
)
