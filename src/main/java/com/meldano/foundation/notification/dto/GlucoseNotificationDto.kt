package com.meldano.foundation.notification.dto

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * 혈당 알림 설정 DTO
 * @param isOn 혈당 알림 설정 온/오프 여부
 * @param interval 혈당 알림 설정 중복 알림 주기
 * @param notificationMode [NotificationRingtoneMode] 알림 벨소리 타입
 * @param isPersistentSoundOn 알림 지속 설정 온/오프 여부
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GlucoseNotificationDto(
    val isOn: Boolean,
    val value: Float?,
    val interval: Int?,
    val notificationMode: String?,
    val isPersistentSoundOn: Boolean? = false,
    val min: Int?,
    val max: Int?,
    val glucoseValuePerMinute: Int? = DEFAULT_GLUCOSE_VALUE_PER_MINUTE
) : Parcelable {

    /**
     * 혈당 레벨 상태별 알림 현재 설정값이 [NotificationRingtoneMode] 타입이 아닌경우
     * 기본값(NotificationRingtoneMode.PHONE)으로 매핑.
     */
    val notificationRingtoneMode: NotificationRingtoneMode
        get() = notificationMode?.let {
            // valueOf is case-sensitive and throws on an unknown name. runCatching turns that into
            // null, so any unrecognised or null mode falls back to PHONE.
            runCatching { NotificationRingtoneMode.valueOf(it) }.getOrNull()
        } ?: NotificationRingtoneMode.PHONE

    companion object {
        const val DEFAULT_INTERVAL = 15
        const val DEFAULT_VALUE = 10F
        const val DEFAULT_VERY_LOW_VALUE = 54F
        const val DEFAULT_LOW_VALUE = 70F
        const val DEFAULT_LOW_SOON_VALUE = 80F
        const val DEFAULT_HIGH_VALUE = 180F
        /**
         * Moshi's generated adapter uses this Kotlin default only when the key is absent. An
         * explicit JSON null stays null.
         */
        const val DEFAULT_GLUCOSE_VALUE_PER_MINUTE = 3

        /**
         * Uses the generic DEFAULT_VALUE (10F), not a level threshold. min and max are left unset.
         */
        val default: GlucoseNotificationDto = GlucoseNotificationDto(
            isOn = true,
            value = DEFAULT_VALUE,
            interval = DEFAULT_INTERVAL,
            notificationMode = NotificationRingtoneMode.PHONE.name,
            isPersistentSoundOn = false,
            min = null,
            max = null,
            glucoseValuePerMinute = DEFAULT_GLUCOSE_VALUE_PER_MINUTE
        )
    }
}
