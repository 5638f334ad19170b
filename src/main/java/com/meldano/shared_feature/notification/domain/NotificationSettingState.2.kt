package com.meldano.shared_feature.notification.domain

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.util.Meridiem
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.foundation.notification.dto.NotificationSettingsDto
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.global.data.extension.getHour12H
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotification
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotificationDto

/**
 * The when lists every GlucoseType without an else branch, so a new type will not compile until it
 * is mapped here.
 */
@StringRes
fun GlucoseType.getNotificationDetailTitleResId(): Int {
    return when (this) {
        GlucoseType.HIGH -> R.string.notification_glucose_high
        GlucoseType.LOW -> R.string.notification_glucose_low
        GlucoseType.VERY_LOW -> R.string.notification_glucose_very_low
        GlucoseType.LOW_SOON -> R.string.notification_glucose_low_soon
    }
}

@Composable
fun GlucoseNotifySetting.intervalString(useOnOffDesc: Boolean = false): String {
    // Without useOnOffDesc, the interval is shown even when the alert is off.
    return if (useOnOffDesc.not() || glucoseNotification.isOn()) {
        val minute = glucoseNotification.interval
        // Whole hours use the hour format and anything else stays in minutes, so 120 gives 2 hours
        // and 90 gives 90 minutes.
        val intervalString = if (minute % 60 == 0) {
            stringResource(R.string.hour_format, minute / 60)
        } else {
            stringResource(R.string.minute_format, minute)
        }
        stringResource(R.string.notification_every_time_format, intervalString)
    } else {
        stringResource(R.string.setting_off)
    }
}

@Composable
fun GlucoseNotificationNightMode.toNightModeDateDescription(): String {
    // Only hours are compared, so 22:00 to 06:00 uses the next-day text, while equal hours such as
    // 23:30 to 23:10 use the same-day text.
    val isNextDay = this.start.hour > this.end.hour
    // Hours 0 to 11 count as AM and 12 to 23 as PM, while the hour itself is passed in 12-hour
    // form.
    val startMeridiem = if (this.start.hour < 12) Meridiem.AM else Meridiem.PM
    val endMeridiem = if (this.end.hour < 12) Meridiem.AM else Meridiem.PM
    return stringResource(
        id = if (isNextDay) R.string.setting_night_mode_next_day_desc else R.string.setting_night_mode_desc,
        startMeridiem.string(),
        this.start.getHour12H(), this.start.minute,
        endMeridiem.string(),
        this.end.getHour12H(), this.end.minute
    )
}

internal fun GlucoseType.toNotificationRingtoneModeType(): NotificationRingtoneModeType {
    return when (this) {
        GlucoseType.HIGH -> NotificationRingtoneModeType.HIGH
        GlucoseType.LOW -> NotificationRingtoneModeType.LOW
        GlucoseType.VERY_LOW -> NotificationRingtoneModeType.VERY_LOW
        GlucoseType.LOW_SOON -> NotificationRingtoneModeType.LOW_SOON
    }
}

/**
 * Arguments are positional, so their order must match the DTO constructor. A glucose alert type
 * missing from the list is sent as null, and only the first entry of each type is used.
 */
internal fun NotificationSettingState.toSettingRequest(): NotificationSettingsDto {
    return NotificationSettingsDto(
        this.notifyNewsEventEnabled,
        this.notifySocialCheeringEnabled,
        this.notifySocialGlucoseEnabled,
        this.socialLowGlucoseNotificationMode,
        this.socialVeryLowGlucoseNotificationMode,
        notifyGlucoseAlerts.firstOrNull { it.type == NotifyType.NOTIFY_HIGH }?.glucoseNotification?.toGlucoseNotificationDto(),
        notifyGlucoseAlerts.firstOrNull { it.type == NotifyType.NOTIFY_LOW }?.glucoseNotification?.toGlucoseNotificationDto(),
        notifyGlucoseAlerts.firstOrNull { it.type == NotifyType.NOTIFY_VERY_LOW }?.glucoseNotification?.toGlucoseNotificationDto(),
        notifyGlucoseAlerts.firstOrNull { it.type == NotifyType.NOTIFY_LOW_SOON }?.glucoseNotification?.toGlucoseNotificationDto(),
        this.notifyPghdMealRecordOn,
        this.notifyRealtimeAnalysisEnabled,
        this.notifyAfterMealWalkingOn,
        this.notifyNightMode,
        this.notifySensorStatusAlertEnabled,
        this.notifyCommunityActivityEnabled,
        this.notifyCommunityMissionEnabled,
        this.notifyCommunityDailyMissionEnabled,
        this.notifyChallengeEnabled,
        this.notifyDirectNoticeEnabled,
        this.notifyInsulinRecordNoticeEnabled,
        this.notifyRoutineRecordNoticeEnabled
    )
}

/**
 * The sensor status alert is not read from the DTO and must be supplied by the caller. Missing
 * insulin and routine flags become false.
 */
internal fun NotificationSettingsDto.toState(sensorStateAlert: Boolean): NotificationSettingState {
    // Entries keep the order high, low, very low, low soon, and a type the DTO lacks gets no
    // entry. Bounds sent in the DTO override the GlucoseType defaults.
    val glucoseAlerts = buildList<GlucoseNotifySetting> {
        this@toState.high?.toGlucoseNotification()
            ?.let { glucoseNotification ->
                add(
                    GlucoseNotifySetting(
                        type = NotifyType.NOTIFY_HIGH,
                        glucoseNotification = glucoseNotification,
                        min = glucoseNotification.min ?: GlucoseType.HIGH.min,
                        max = glucoseNotification.max ?: GlucoseType.HIGH.max
                    )
                )
            }
        this@toState.low?.toGlucoseNotification()
            ?.let { glucoseNotification ->
                add(
                    GlucoseNotifySetting(
                        type = NotifyType.NOTIFY_LOW,
                        glucoseNotification = glucoseNotification,
                        min = glucoseNotification.min ?: GlucoseType.LOW.min,
                        max = glucoseNotification.max ?: GlucoseType.LOW.max
                    )
                )
            }
        this@toState.veryLow?.toGlucoseNotification()
            ?.let { glucoseNotification ->
                add(
                    GlucoseNotifySetting(
                        type = NotifyType.NOTIFY_VERY_LOW,
                        glucoseNotification = glucoseNotification,
                        min = glucoseNotification.min ?: GlucoseType.VERY_LOW.min,
                        max = glucoseNotification.max ?: GlucoseType.VERY_LOW.max
                    )
                )
            }
        // The "low soon" alert is only added when a low alert exists; its minimum never goes below the low value.
        this@toState.lowSoon?.toGlucoseNotification()
            ?.let { lowSoon ->
                this@toState.low?.toGlucoseNotification()?.let { low ->
                    add(
                        GlucoseNotifySetting(
                            type = NotifyType.NOTIFY_LOW_SOON,
                            glucoseNotification = lowSoon,
                            min = maxOf(
                                low.value.toInt(),
                                lowSoon.min ?: GlucoseType.LOW_SOON.min
                            ),
                            max = lowSoon.max ?: GlucoseType.LOW_SOON.max
                        )
                    )
                }
            }
    }

    // Arguments are positional and must follow the state constructor's order.
    return NotificationSettingState(
        this.isNewsOn,
        this.isSocialCheeringOn,
        this.isSocialGlucoseOn,
        this.socialLowNotificationMode,
        this.socialVeryLowNotificationMode,
        glucoseAlerts,
        this.isRealtimeAnalysisOn,
        this.isPghdMealRecordOn,
        this.isAfterMealWalkingNoticeOn,
        this.nightMode,
        sensorStateAlert,
        null,
        this.isCommunityOn,
        this.isMissionOn,
        this.isDailyMissionAlarmOn,
        this.isChallengeOn,
        this.isDirectNoticeOn,
        this.isInsulinRecordOn ?: false,
        this.isFavoriteRoutineOn ?: false
    )
}
