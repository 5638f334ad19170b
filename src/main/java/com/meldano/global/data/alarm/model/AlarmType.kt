package com.meldano.global.data.alarm.model

import androidx.annotation.DrawableRes
import com.meldano.common_ui.R

/**
 * Kinds of alarm the app shows and posts to the server (by [name]).
 *
 * @property notificationId fixed system notification id, so a new alarm replaces the previous one
 * of its kind; null gives each alarm its own notification.
 * @property mainIcon icon shown for the alarm in banners and lists.
 * @property imperativeNotification shown even when the user turned sensor status alerts off.
 */
enum class AlarmType(
    val notificationId: Int? = null,
    @DrawableRes val mainIcon: Int = R.drawable.ic_24_notification,
    val imperativeNotification: Boolean = false,
) {
    GLUCOSE_HIGH(1001, R.drawable.ic_24_droplet),
    GLUCOSE_HIGH_CONTINUITY(1002, R.drawable.ic_24_droplet),
    GLUCOSE_HIGH_EMERGENCY(1003, R.drawable.ic_24_droplet),
    GLUCOSE_HIGH_EMERGENCY_CONTINUITY(1004, R.drawable.ic_24_droplet),
    GLUCOSE_LOW(1005, R.drawable.ic_24_droplet),
    GLUCOSE_LOW_CONTINUITY(1006, R.drawable.ic_24_droplet),
    GLUCOSE_LOW_EMERGENCY(1007, R.drawable.ic_24_droplet),
    GLUCOSE_LOW_EMERGENCY_CONTINUITY(1008, R.drawable.ic_24_droplet),
    GLUCOSE_LOW_SOON(1009, R.drawable.ic_24_droplet),
    CGM_COMPLETED(1101, R.drawable.ic_24_droplet),
    CGM_COMPLETED_FENDARIA(1102, R.drawable.ic_24_droplet),
    CGM_CALIBRATION(1103, R.drawable.ic_24_droplet),
    CGM_REPLACE(1104, R.drawable.ic_24_warning, imperativeNotification = true),
    CGM_EXPIRED_SOON(1105, R.drawable.ic_24_warning),
    CGM_EXPIRED(1106, R.drawable.ic_24_warning, imperativeNotification = true),
    CGM_GRACE_PERIOD(1107, R.drawable.ic_24_warning),
    CGM_WARN_BLUETOOTH(1108, R.drawable.ic_24_bluetooth),
    CGM_WARN_BATTERY(1109, R.drawable.ic_24_battery),
    CGM_WARN_DATA(1110, R.drawable.ic_24_warning, imperativeNotification = true),
    CGM_WARN_DATA_LOSS(1111, R.drawable.ic_24_warning, imperativeNotification = true),
    CGM_WARN_DATA_LOSS_DAY(1112, R.drawable.ic_24_warning, imperativeNotification = true),
    CGM_NOT_WORKING(1113, R.drawable.ic_24_error, imperativeNotification = true),
    SOCIAL_GLUCOSE_HIGH,
    SOCIAL_GLUCOSE_LOW,
    SOCIAL_GLUCOSE_LOW_SOON,
    SOCIAL_GLUCOSE_TOO_LOW,
    SOCIAL_CHEERING,
    SOCIAL_DISCONNECT_SHARE,
    SOCIAL_INVITATION_ACCEPTED,
    SOCIAL_INVITATION_COMPLETED,
    SOCIAL_INVITATION_CONFIRM,
    SOCIAL_MUTUALLY_INVITED,
    SOCIAL_UPDATE_SHARE_SETTING,
    COMMUNITY_COMMENT(mainIcon = R.drawable.ic_24_community),
    COMMUNITY_COMMENT_MULTI(mainIcon = R.drawable.ic_24_community),
    COMMUNITY_LIKE(mainIcon = R.drawable.ic_24_community),
    COMMUNITY_LIKE_MULTI(mainIcon = R.drawable.ic_24_community),
    PGHD_MEAL_RECORD,
    SMART_CAP_NEW_MOUNT,
    GROUP,
    HOSPITAL,
    UNKNOWN,
}
