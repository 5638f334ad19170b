/*
 * Builds and posts one-off push notifications that open MainActivity when tapped. The tap intent
 * optionally carries a scheme URI as its data. When a ringtone mode is given,
 * playSoundOrVibrateIfNeeded is called with the sound type while the notification is being built,
 * before it is posted. Unlike the glucose and step notification, these auto-cancel on tap and are
 * not ongoing.
 */
package com.meldano.foundation.notification.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.meldano.common_ui.R
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.SoundType
import com.meldano.foundation.notification.util.playSoundOrVibrateIfNeeded

class PushNotification(private val context: Context) : Notifier(context) {
    private fun createNotification(
        channelId: String,
        scheme: String,
        title: String,
        body: String,
        ringtoneMode: NotificationRingtoneMode?,
        soundType: SoundType?
    ): Notification {
        val notificationIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            if (scheme.isNotBlank()) {
                data = Uri.parse(scheme)
            }
            component = ComponentName(context.packageName, "com.meldano.virtualcare.presentation.activity.main.MainActivity")
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // This uses the same request code 0 and MainActivity target as
        // GlucoseStepCounterNotification, so with an equal scheme the two share one PendingIntent.
        val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        // The sound call is skipped when ringtoneMode is null, and it may still receive a null
        // soundType.
        if (ringtoneMode != null) {
            ringtoneMode.playSoundOrVibrateIfNeeded(context, soundType)
        }
        val notification =
            NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_statusbar_notification)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
        // Because it is not ongoing and auto-cancels, tapping the notification removes it.
        return notification
    }

    fun notify(
        notifyId: Int,
        channelId: String,
        scheme: String,
        title: String,
        body: String,
        ringtoneMode: NotificationRingtoneMode?,
        soundType: SoundType?
    ) {
        // Building runs first, so any sound or vibration happens before the notification appears.
        notificationManager.notify(notifyId, createNotification(channelId, scheme, title, body, ringtoneMode, soundType))
    }
}
