/*
 * Holds the night-mode settings for glucose alerts as a Parcelable value that Moshi serializes
 * through a generated adapter, with a ready-made default preset.
 */
package com.meldano.foundation.notification.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.LocalTime
import kotlinx.parcelize.Parcelize

/**
 * 혈당 알림 야간 모드 설정
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GlucoseNotificationNightMode(
    val isOn: Boolean,
    val start: LocalTime,
    val end: LocalTime,
    val notificationMode: NotificationRingtoneMode
) : Parcelable {

    companion object {
        /**
         * The start of 22:00 is later than the end of 07:00, so this window crosses midnight.
         */
        val default: GlucoseNotificationNightMode = GlucoseNotificationNightMode(
            isOn = true,
            start = LocalTime.of(22, 0),
            end = LocalTime.of(7, 0),
            notificationMode = NotificationRingtoneMode.PHONE
        )
    }
}
