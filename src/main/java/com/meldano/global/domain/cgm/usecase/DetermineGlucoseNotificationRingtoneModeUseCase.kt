/*
 * Chooses the ringtone mode for a glucose notification from the stored notification settings.
 * determineRingtoneMode checks three rules in order. Persistent sound for very-low continuity
 * alerts comes first, then an active night-mode schedule supplies its own mode, and otherwise the
 * per-type setting applies.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.global.domain.cgm.model.GlucoseNotificationType

import java.time.LocalTime

import javax.inject.Inject

class DetermineGlucoseNotificationRingtoneModeUseCase
@Inject
constructor(private val settings: NotificationLocalDataSource) {
    // Each type shares one settings entry with its continuity variant, so High and HighContinuity
    // always get the same mode.
    private fun getRingtoneModeSetting(type: GlucoseNotificationType): NotificationRingtoneMode =
        when (type) {
            GlucoseNotificationType.High, GlucoseNotificationType.HighContinuity ->
                settings.glucoseHighNotify.notificationRingtoneMode
            GlucoseNotificationType.Low, GlucoseNotificationType.LowContinuity ->
                settings.glucoseLowNotify.notificationRingtoneMode
            GlucoseNotificationType.VeryLow, GlucoseNotificationType.VeryLowContinuity ->
                settings
                    .glucoseVeryLowNotify
                    .notificationRingtoneMode
            GlucoseNotificationType.LowSoon, GlucoseNotificationType.LowSoonContinuity ->
                settings
                    .glucoseLowSoonNotify
                    .notificationRingtoneMode
        }

    private fun inNightModeSchedule(): Boolean {
        val nightModeSettings = settings.glucoseNotificationNightMode
        return nightModeSettings.isOn && run {
            val (startTime, endTime) = nightModeSettings.start to nightModeSettings.end
            val currentTime = LocalTime.now()

            // When start is after end, for example 22:00 to 06:00, 23:00 and 05:00 fall inside the
            // window and 12:00 does not. Both boundaries count as inside.
            if (startTime > endTime) {
                // Schedule wraps past midnight
                !(currentTime < startTime && endTime < currentTime)
            } else {
                currentTime in startTime..endTime
            }
        }
    }

    fun determineRingtoneMode(glucoseNotificationType: GlucoseNotificationType): NotificationRingtoneMode =
        if (glucoseNotificationType == GlucoseNotificationType.VeryLowContinuity &&
            settings.glucoseVeryLowNotify.isPersistentSoundOn == true
        ) {
            NotificationRingtoneMode.SOUND
        } else {
            if (inNightModeSchedule()) {
                settings.glucoseNotificationNightMode.notificationMode
            } else {
                getRingtoneModeSetting(glucoseNotificationType)
            }
        }
}
