/*
 * Cancels posted CGM notifications through the system NotificationManager, using the notification
 * ids of a fixed set of glucose and sensor alarm types. Callers can name alarm types whose
 * notifications should stay posted.
 */
package com.meldano.global.domain.cgm.usecase

import android.app.NotificationManager
import android.content.Context

import com.meldano.global.data.alarm.model.AlarmType

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CancelAllCgmNotificationsUseCase
@Inject
constructor(@ApplicationContext private val context: Context) {
    // The list holds nullable ids, and nulls are dropped before cancelling, so an alarm type
    // without an id is skipped.
    private val cgmNotificationIds =
        listOf<Int?>(
            AlarmType.GLUCOSE_LOW_EMERGENCY.notificationId,
            AlarmType.GLUCOSE_LOW_EMERGENCY_CONTINUITY.notificationId,
            AlarmType.GLUCOSE_LOW.notificationId, AlarmType.GLUCOSE_LOW_CONTINUITY.notificationId,
            AlarmType.GLUCOSE_HIGH.notificationId, AlarmType.GLUCOSE_HIGH_CONTINUITY.notificationId,
            AlarmType.GLUCOSE_HIGH_EMERGENCY.notificationId,
            AlarmType.GLUCOSE_HIGH_EMERGENCY_CONTINUITY.notificationId, AlarmType.GLUCOSE_LOW_SOON.notificationId,
            AlarmType.CGM_COMPLETED.notificationId, AlarmType.CGM_REPLACE.notificationId,
            AlarmType.CGM_CALIBRATION.notificationId, AlarmType.CGM_EXPIRED_SOON.notificationId,
            AlarmType.CGM_EXPIRED.notificationId, AlarmType.CGM_WARN_BLUETOOTH.notificationId,
            AlarmType.CGM_WARN_DATA.notificationId, AlarmType.CGM_WARN_DATA_LOSS.notificationId,
            AlarmType.CGM_WARN_DATA_LOSS_DAY.notificationId, AlarmType.CGM_NOT_WORKING.notificationId,
        )

    fun cancelAllCgmNotifications(excludes: List<AlarmType> = emptyList()) {
        // If the service cannot be obtained as a NotificationManager, the method returns without
        // cancelling anything.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return

        cgmNotificationIds
            .filterNotNull()
            .filter { id -> excludes.all { excludedAlarm -> excludedAlarm.notificationId != id } }
            .forEach { id -> notificationManager.cancel(id) }
    }
}
