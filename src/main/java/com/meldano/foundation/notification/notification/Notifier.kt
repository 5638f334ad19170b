/*
 * Wraps the system NotificationManager with cancel helpers and channel creation, and serves as the
 * base class for the concrete notifiers. Subclasses post through the protected
 * notificationManager. The filtered cancels read each active notification's channel id as an
 * integer, so channels whose ids are not numeric are treated as belonging to no channel.
 */
package com.meldano.foundation.notification.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

open class Notifier(context: Context) {
    protected val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun cancel(notifyId: Int) {
        notificationManager.cancel(notifyId)
    }

    fun cancelAll() {
        notificationManager.cancelAll()
    }

    /**
     * Cancels only an active notification whose numeric channel id equals channelId and whose id
     * equals notifyId. A notification on a non-numeric channel never matches.
     */
    fun cancelAllWithId(channelId: Int, notifyId: Int) {
        val notifications = notificationManager.activeNotifications
        notifications.forEach { notification ->
            val curChannelId = notification.notification.channelId.toIntOrNull()
            val curNotifyId = notification.id
            if (curChannelId != null && curChannelId == channelId && curNotifyId == notifyId) {
                notificationManager.cancel(curNotifyId)
            }
        }
    }

    /**
     * Keeps notifications on channelId and cancels all others, including those on non-numeric
     * channels. For example, channelId 13 keeps channel "13" and cancels both "4" and "abc".
     */
    fun cancelAllWithoutId(channelId: Int) {
        val notifications = notificationManager.activeNotifications
        notifications.forEach { notification ->
            val curChannelId = notification.notification.channelId.toIntOrNull()
            if (curChannelId == null || curChannelId != channelId) {
                notificationManager.cancel(notification.id)
            }
        }
    }

    /**
     * Every channel is created at IMPORTANCE_HIGH. Calling this again for an existing channel id
     * does not change that channel's sound or vibration, so the ringer flag only takes effect on
     * first creation.
     */
    fun createChannel(channelId: String, channelName: String, isShowBadge: Boolean, requiredRingerModeHandling: Boolean) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {
            setShowBadge(isShowBadge)
            if (requiredRingerModeHandling) {
                setSound(null, null)
                enableVibration(false)
            }
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
