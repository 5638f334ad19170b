/*
 * Holds the notification settings screen state and converts it between local storage, the server
 * DTO and display strings. The glucose alerts are kept as a list of GlucoseNotifySetting keyed by
 * NotifyType, and that list may hold fewer than four entries. Lookups by GlucoseType map to a
 * NotifyType first and then search the list, falling back to GlucoseNotifySetting.default when a
 * type is absent. The same state can be built from NotificationLocalDataSource or from
 * NotificationSettingsDto, and toSettingRequest turns it back into a DTO. The composable helpers
 * format the alert interval and the night-mode time range with string resources.
 */
package com.meldano.shared_feature.notification.domain

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotification
import com.meldano.shared_feature.notification.domain.model.GlucoseNotification
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.util.Meridiem
import com.meldano.foundation.notification.dto.NotificationSettingsDto
import com.meldano.global.data.extension.getHour12H
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotificationDto

/**
 * Immutable snapshot of every notification toggle, so a change means building a new instance with
 * copy. Every builder in this file sets expandedNotifyType to null, and toSettingRequest never
 * sends it. notifyDirectNoticeEnabled is the only nullable toggle and is passed through unchanged
 * in both directions.
 */
data class NotificationSettingState(
    val notifyNewsEventEnabled: Boolean,
    val notifySocialCheeringEnabled: Boolean,
    val notifySocialGlucoseEnabled: Boolean,
    val socialLowGlucoseNotificationMode: NotificationRingtoneMode,
    val socialVeryLowGlucoseNotificationMode: NotificationRingtoneMode,
    val notifyGlucoseAlerts: List<GlucoseNotifySetting>,
    val notifyRealtimeAnalysisEnabled: Boolean,
    val notifyPghdMealRecordOn: Boolean,
    val notifyAfterMealWalkingOn: Boolean,
    val notifyNightMode: GlucoseNotificationNightMode,
    val notifySensorStatusAlertEnabled: Boolean,
    val expandedNotifyType: NotifyType?,
    val notifyCommunityActivityEnabled: Boolean, // 커뮤니티 활동 알림
    val notifyCommunityMissionEnabled: Boolean,
    val notifyCommunityDailyMissionEnabled: Boolean, // 커뮤니티 데일리 미션 알림
    val notifyChallengeEnabled: Boolean, // 챌린지 알림
    val notifyDirectNoticeEnabled: Boolean?,
    val notifyInsulinRecordNoticeEnabled: Boolean,
    val notifyRoutineRecordNoticeEnabled: Boolean,
) {

    /**
     * The when is used as an expression, so it must cover every GlucoseType case; a new case stops
     * compilation here until it is mapped to a NotifyType.
     */
    fun findGlucoseNotifySettingByGlucoseType(glucoseType: GlucoseType): GlucoseNotifySetting {
        return when (glucoseType) {
            GlucoseType.HIGH -> this.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_HIGH)
            GlucoseType.LOW -> this.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_LOW)
            GlucoseType.VERY_LOW -> this.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_VERY_LOW)
            GlucoseType.LOW_SOON -> this.findGlucoseNotifySettingByNotifyType(NotifyType.NOTIFY_LOW_SOON)
        }
    }

    /**
     * Never returns null: the first entry with a matching type wins, so any later duplicate is
     * ignored, and a missing type yields GlucoseNotifySetting.default. Callers cannot tell a
     * stored setting apart from the fallback.
     */
    fun findGlucoseNotifySettingByNotifyType(notifyType: NotifyType): GlucoseNotifySetting =
        this.notifyGlucoseAlerts
            .firstOrNull { it.type == notifyType }
            ?: GlucoseNotifySetting.default

    companion object {
        /**
         * Preset thresholds are 180 for high, 70 for low, 54 for very low and 80 for low soon,
         * each bounded by its own GlucoseType min and max. The first three entries pass
         * glucoseNotification positionally as the second constructor argument.
         * getLocalNotificationSettingState also reads both social ringtone modes from this value.
         */
        val Default = NotificationSettingState(
            notifyNewsEventEnabled = false,
            notifySocialCheeringEnabled = false,
            notifySocialGlucoseEnabled = false,
            socialLowGlucoseNotificationMode = NotificationRingtoneMode.PHONE,
            socialVeryLowGlucoseNotificationMode = NotificationRingtoneMode.PHONE,
            notifyGlucoseAlerts = listOf(
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_HIGH,
                    GlucoseNotification.Default.copy(
                        value = 180.0f
                    ),
                    minGlucoseValue = GlucoseType.HIGH.min,
                    maxGlucoseValue = GlucoseType.HIGH.max
                ),
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_LOW,
                    GlucoseNotification.Default.copy(
                        value = 70.0f
                    ),
                    minGlucoseValue = GlucoseType.LOW.min,
                    maxGlucoseValue = GlucoseType.LOW.max
                ),
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_VERY_LOW,
                    GlucoseNotification.Default.copy(
                        value = 54.0f
                    ),
                    minGlucoseValue = GlucoseType.VERY_LOW.min,
                    maxGlucoseValue = GlucoseType.VERY_LOW.max
                ),
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_LOW_SOON,
                    glucoseNotification = GlucoseNotification.Default.copy(
                        value = 80.0f
                    ),
                    minGlucoseValue = GlucoseType.LOW_SOON.min,
                    maxGlucoseValue = GlucoseType.LOW_SOON.max
                ),
            ),
            notifyRealtimeAnalysisEnabled = false,
            notifyPghdMealRecordOn = false,
            notifyAfterMealWalkingOn = false,
            notifyNightMode = GlucoseNotificationNightMode.default,
            notifySensorStatusAlertEnabled = false,
            expandedNotifyType = null,
            notifyCommunityActivityEnabled = false,
            notifyCommunityMissionEnabled = false,
            notifyCommunityDailyMissionEnabled = false,
            notifyChallengeEnabled = false,
            notifyDirectNoticeEnabled = false,
            notifyInsulinRecordNoticeEnabled = false,
            notifyRoutineRecordNoticeEnabled = false,
        )

        /**
         * Copies each toggle straight from the local data source. The two social ringtone modes
         * are not read from the source and always come from Default. An alert whose stored value
         * gives null from toGlucoseNotification is skipped, so the list can hold anywhere from
         * zero to four entries.
         */
        fun getLocalNotificationSettingState(
            localDataSource: NotificationLocalDataSource,
        ): NotificationSettingState =
            NotificationSettingState(
                notifyNewsEventEnabled = localDataSource.newsAlert,
                notifySocialCheeringEnabled = localDataSource.socialCheeringAlert,
                notifySocialGlucoseEnabled = localDataSource.socialGlucoseAlert,
                socialLowGlucoseNotificationMode = Default.socialLowGlucoseNotificationMode,
                socialVeryLowGlucoseNotificationMode = Default.socialVeryLowGlucoseNotificationMode,
                notifyGlucoseAlerts = mutableListOf<GlucoseNotifySetting>().apply {
                    // min and max come from the stored notification when present and otherwise
                    // from the bounds of the alert's own GlucoseType. The same pattern is repeated
                    // for low and very low.
                    localDataSource.glucoseHighNotify
                        .toGlucoseNotification()
                        ?.let {
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_HIGH,
                                    glucoseNotification = it,
                                    minGlucoseValue = it.min ?: GlucoseType.HIGH.min,
                                    maxGlucoseValue = it.max ?: GlucoseType.HIGH.max,
                                ),
                            )
                        }
                    localDataSource.glucoseLowNotify
                        .toGlucoseNotification()
                        ?.let {
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_LOW,
                                    glucoseNotification = it,
                                    minGlucoseValue = it.min ?: GlucoseType.LOW.min,
                                    maxGlucoseValue = it.max ?: GlucoseType.LOW.max,
                                ),
                            )
                        }
                    localDataSource.glucoseVeryLowNotify
                        .toGlucoseNotification()
                        ?.let {
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_VERY_LOW,
                                    glucoseNotification = it,
                                    minGlucoseValue = it.min ?: GlucoseType.VERY_LOW.min,
                                    maxGlucoseValue = it.max ?: GlucoseType.VERY_LOW.max,
                                ),
                            )
                        }
                    // The low-soon minimum prefers glucoseLowAlertValue, truncated by toInt (so
                    // 70.9 becomes 70), over the notification's own min. Unlike toState, this
                    // entry is added even when no low alert was stored.
                    localDataSource.glucoseLowSoonNotify
                        .toGlucoseNotification()
                        ?.let {
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_LOW_SOON,
                                    glucoseNotification = it,
                                    minGlucoseValue = localDataSource.glucoseLowAlertValue?.toInt() ?: it.min ?: GlucoseType.LOW.min,
                                    maxGlucoseValue = it.max ?: GlucoseType.LOW_SOON.max,
                                ),
                            )
                        }
                }.toList(),
                notifyRealtimeAnalysisEnabled = localDataSource.realtimeAnalysisAlert,
                notifyPghdMealRecordOn = localDataSource.recordMealAlert,
                notifyAfterMealWalkingOn = localDataSource.afterMealWalkingAlert,
                notifyNightMode = localDataSource.glucoseNotificationNightMode,
                notifySensorStatusAlertEnabled = localDataSource.sensorStatusAlert,
                expandedNotifyType = null,
                notifyCommunityActivityEnabled = localDataSource.communityActivityAlert,
                notifyCommunityMissionEnabled = localDataSource.communityMissionAlert,
                notifyCommunityDailyMissionEnabled = localDataSource.communityDailyMissionAlert,
                notifyChallengeEnabled = localDataSource.challengeAlert,
                notifyDirectNoticeEnabled = localDataSource.directNoticeAlert,
                notifyInsulinRecordNoticeEnabled = localDataSource.insulinRecordNoticeAlert,
                notifyRoutineRecordNoticeEnabled = localDataSource.routineRecordNoticeAlert,
            )
    }
}

/**
 * Picks the title resource for a glucose alert's detail screen, with one string per GlucoseType
 * case.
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

/**
 * Must run inside composition because it calls stringResource.
 */
@Composable
fun GlucoseNotifySetting.intervalString(useOnOffDesc: Boolean = false): String {
    // With useOnOffDesc false the interval is always shown, even for an alert that is turned off.
    // Only when it is true and the alert is off does the text become the "off" label.
    return if (useOnOffDesc.not() || glucoseNotification.isOn) {
        val minute = glucoseNotification.interval
        // interval is in minutes. Whole hours are shown in hours, so 120 gives hour_format with 2,
        // while 90 gives minute_format with 90. An interval of 0 also passes the modulo test and
        // is shown as 0 hours.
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

/**
 * Builds the night-mode range text from the start and end times, using one of two formats.
 */
@Composable
fun GlucoseNotificationNightMode.toNightModeDateDescription(): String {
    // A start hour later than the end hour means the range crosses midnight. For example, 22:00 to
    // 07:00 gives 22 > 7, so the next-day format is used. Equal hours such as 22:00 to 22:30 count
    // as same-day, because only the hour is compared.
    val isNextDay = this.start.hour > this.end.hour
    // Hours 0 to 11 are AM and 12 to 23 are PM.
    val startMeridiem = if (this.start.hour < 12) Meridiem.AM else Meridiem.PM
    val endMeridiem = if (this.end.hour < 12) Meridiem.AM else Meridiem.PM
    // Both format strings receive the same six arguments in this order: start meridiem, start
    // 12-hour hour, start minute, end meridiem, end 12-hour hour, end minute. Their placeholders
    // must follow that order.
    return stringResource(
        id = if (isNextDay) R.string.setting_night_mode_next_day_desc else R.string.setting_night_mode_desc,
        startMeridiem.string(),
        this.start.getHour12H(), this.start.minute,
        endMeridiem.string(),
        this.end.getHour12H(), this.end.minute
    )
}

/**
 * Maps each GlucoseType case to the ringtone-mode type of the same name, one to one.
 */
internal fun GlucoseType.toNotificationRingtoneModeType(): NotificationRingtoneModeType {
    return when (this) {
        GlucoseType.HIGH -> NotificationRingtoneModeType.HIGH
        GlucoseType.LOW -> NotificationRingtoneModeType.LOW
        GlucoseType.VERY_LOW -> NotificationRingtoneModeType.VERY_LOW
        GlucoseType.LOW_SOON -> NotificationRingtoneModeType.LOW_SOON
    }
}

/**
 * Arguments are positional, so their order must follow the NotificationSettingsDto constructor.
 * Here the meal-record flag comes before the realtime-analysis flag, which is not the order of the
 * state's fields. Swapping two Boolean arguments would still compile.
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
 * sensorStateAlert comes from the caller rather than from the DTO. An alert is dropped whenever
 * its DTO field, or its conversion through toGlucoseNotification, gives null.
 */
internal fun NotificationSettingsDto.toState(sensorStateAlert: Boolean): NotificationSettingState {
    // Entries are added in the fixed order high, low, very low, low soon. Worked low-soon case: a
    // low value of 70.9 becomes 70 through toInt. With a lowSoon.min of 60, maxOf(70, 60) sets the
    // minimum to 70. If lowSoon.min is null, GlucoseType.LOW_SOON.min is compared instead.
    val glucoseAlerts = buildList<GlucoseNotifySetting> {
        this@toState.high?.toGlucoseNotification()
            ?.let { glucoseNotification ->
                add(
                    GlucoseNotifySetting(
                        type = NotifyType.NOTIFY_HIGH,
                        glucoseNotification = glucoseNotification,
                        minGlucoseValue = glucoseNotification.min ?: GlucoseType.HIGH.min,
                        maxGlucoseValue = glucoseNotification.max ?: GlucoseType.HIGH.max
                    )
                )
            }
        // The low DTO is converted again inside the low-soon block below, so a null low here also
        // drops the low-soon entry.
        this@toState.low?.toGlucoseNotification()
            ?.let { glucoseNotification ->
                add(
                    GlucoseNotifySetting(
                        type = NotifyType.NOTIFY_LOW,
                        glucoseNotification = glucoseNotification,
                        minGlucoseValue = glucoseNotification.min ?: GlucoseType.LOW.min,
                        maxGlucoseValue = glucoseNotification.max ?: GlucoseType.LOW.max
                    )
                )
            }
        this@toState.veryLow?.toGlucoseNotification()
            ?.let { glucoseNotification ->
                add(
                    GlucoseNotifySetting(
                        type = NotifyType.NOTIFY_VERY_LOW,
                        glucoseNotification = glucoseNotification,
                        minGlucoseValue = glucoseNotification.min ?: GlucoseType.VERY_LOW.min,
                        maxGlucoseValue = glucoseNotification.max ?: GlucoseType.VERY_LOW.max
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
                            minGlucoseValue = maxOf(
                                low.value.toInt(),
                                lowSoon.min ?: GlucoseType.LOW_SOON.min
                            ),
                            maxGlucoseValue = lowSoon.max ?: GlucoseType.LOW_SOON.max
                        )
                    )
                }
            }
    }

    // Positional arguments follow the primary constructor order: the twelfth, expandedNotifyType,
    // is null, and sensorStateAlert fills notifySensorStatusAlertEnabled. The insulin and
    // favorite-routine flags are nullable in the DTO and become false when absent, while
    // isDirectNoticeOn keeps its null.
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
