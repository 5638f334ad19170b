/*
 * Defines the notification channels the app can create. Each entry pairs an integer id, a string
 * resource for its display name, a badge flag and a ringer-mode flag, and these line up with the
 * parameters of Notifier.createChannel. The integer id is also what Notifier's cancel filters
 * compare against a posted notification's channel id once it is parsed to an integer.
 */
package com.meldano.foundation.notification.model

import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * requiredRingerModeHandling defaults to false. Only SOCIAL_GLUCOSE_NOTIFICATION_MODE and GLUCOSE
 * set it true, so when it is passed to createChannel their channels are built with no sound and no
 * vibration.
 */
enum class ChannelType(val channelId: Int, @StringRes val channelName: Int, val isShowBadge: Boolean, val requiredRingerModeHandling: Boolean = false) {
    NEWS(1, R.string.notification_channel_name_1, true),
    SOCIAL(2, R.string.notification_channel_name_2, true),
    GLUCOSE_REPORT(3, R.string.notification_channel_name_3, true),
    SENSOR(4, R.string.notification_channel_name_4, true),
    WIDGET_EVENT(5, R.string.notification_channel_name_5, true),
    GLUCOSE_STEP_COUNTER(6, R.string.notification_channel_name_6, true),
    COMMUNITY(7, R.string.notification_channel_name_7, true),
    MISSION(8, R.string.notification_channel_name_8, true),
    DIRECT_NOTICE(9, R.string.notification_channel_name_9, true),
    SMART_CAP(10, R.string.notification_channel_name_10, true),
    AFTER_MEAL_WALKING(11, R.string.notification_channel_name_11, true),
    SOCIAL_GLUCOSE_NOTIFICATION_MODE(12, R.string.notification_channel_name_social_glucose_noti_mode, true, true),
    GLUCOSE(13, R.string.notification_channel_name_glucose, true, true),
    ROUTINE(14, R.string.notification_channel_name_14, true),
    CHALLENGE(15, R.string.notification_channel_name_15, true),
    /**
     * UNKNOWN uses 999, which sits well outside the 1 to 15 range of the other entries.
     */
    UNKNOWN(999, R.string.notification_channel_name_999, true),
}
