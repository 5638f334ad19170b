package com.meldano.shared_feature.notification.domain

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.dto.GlucoseNotificationNightMode
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.NotifyType
import com.meldano.global.data.cgm.model.GlucoseType
import com.meldano.shared_feature.notification.domain.mapper.toGlucoseNotification
import com.meldano.shared_feature.notification.domain.model.GlucoseNotification

/**
 * This is an immutable snapshot of every notification toggle. To change a setting, copy it to a
 * new instance instead of changing this one.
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
     * Because the when is used as an expression, it must cover every GlucoseType. Adding a new
     * type will not compile until it is mapped to a NotifyType here.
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
     * If no alert has this type, the shared default is returned, so callers never get null. If two
     * entries share a type, the first one in the list wins.
     */
    fun findGlucoseNotifySettingByNotifyType(notifyType: NotifyType): GlucoseNotifySetting =
        this.notifyGlucoseAlerts
            .firstOrNull { it.type == notifyType }
            ?: GlucoseNotifySetting.default

    companion object {
        /**
         * These are the starting thresholds: HIGH 180, LOW 70, VERY_LOW 54, LOW_SOON 80. Each
         * range comes from its own GlucoseType. notifyDirectNoticeEnabled can be null in general,
         * but it starts as false here.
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
                    GlucoseNotification.default.copy(
                        value = 180.0f
                    ),
                    min = GlucoseType.HIGH.min,
                    max = GlucoseType.HIGH.max
                ),
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_LOW,
                    GlucoseNotification.default.copy(
                        value = 70.0f
                    ),
                    min = GlucoseType.LOW.min,
                    max = GlucoseType.LOW.max
                ),
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_VERY_LOW,
                    GlucoseNotification.default.copy(
                        value = 54.0f
                    ),
                    min = GlucoseType.VERY_LOW.min,
                    max = GlucoseType.VERY_LOW.max
                ),
                GlucoseNotifySetting(
                    type = NotifyType.NOTIFY_LOW_SOON,
                    notification = GlucoseNotification.default.copy(
                        value = 80.0f
                    ),
                    min = GlucoseType.LOW_SOON.min,
                    max = GlucoseType.LOW_SOON.max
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
         * Builds the state from local storage. The two social ringtone modes are not read from
         * storage and are always PHONE, copied from Default. expandedNotifyType always starts as
         * null, so nothing is shown expanded.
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
                    // An alert is added only when its stored value maps to a non-null
                    // notification. A skipped alert is then found as GlucoseNotifySetting.default,
                    // not as the preset threshold in Default. Entries go in the order HIGH, LOW,
                    // VERY_LOW, LOW_SOON.
                    localDataSource.glucoseHighNotify
                        .toGlucoseNotification()
                        ?.let {
                            // Each bound is taken from the stored notification when present and
                            // falls back separately to the type's range. A stored min with no
                            // stored max keeps that min and uses the type's max.
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_HIGH,
                                    notification = it,
                                    min = it.min ?: GlucoseType.HIGH.min,
                                    max = it.max ?: GlucoseType.HIGH.max,
                                ),
                            )
                        }
                    localDataSource.glucoseLowNotify
                        .toGlucoseNotification()
                        ?.let {
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_LOW,
                                    notification = it,
                                    min = it.min ?: GlucoseType.LOW.min,
                                    max = it.max ?: GlucoseType.LOW.max,
                                ),
                            )
                        }
                    localDataSource.glucoseVeryLowNotify
                        .toGlucoseNotification()
                        ?.let {
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_VERY_LOW,
                                    notification = it,
                                    min = it.min ?: GlucoseType.VERY_LOW.min,
                                    max = it.max ?: GlucoseType.VERY_LOW.max,
                                ),
                            )
                        }
                    localDataSource.glucoseLowSoonNotify
                        .toGlucoseNotification()
                        ?.let {
                            // The lower bound takes the first non-null of three sources: the
                            // stored low alert value, then the stored min, then the LOW type's min
                            // (not LOW_SOON's). The upper bound uses only the stored max, then
                            // LOW_SOON's max.
                            add(
                                GlucoseNotifySetting(
                                    type = NotifyType.NOTIFY_LOW_SOON,
                                    notification = it,
                                    min = localDataSource.glucoseLowAlertValue?.toInt() ?: it.min ?: GlucoseType.LOW.min,
                                    max = it.max ?: GlucoseType.LOW_SOON.max,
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
