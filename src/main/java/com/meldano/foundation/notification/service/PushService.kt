/*
 * Turns each incoming Firebase message into a local notification and uploads a changed
 * registration token. onMessageReceived reads the channel, scheme, text, ringtone mode and sound
 * from the data payload, falling back to the notification block or to defaults. It derives a
 * notification id and hands everything to PushNotification. onNewToken compares the new token with
 * the repository's stored one before calling setFcmToken.
 */
package com.meldano.foundation.notification.service

import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.dto.UserFcmTokenRequest
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.model.SoundType
import com.meldano.foundation.notification.notification.PushNotification
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.foundation.notification.repository.getDirectNoticeNotificationId
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushService : Hilt_PushService() {

    @Inject
    lateinit var notificationRepository: NotificationRepository

    override fun onMessageReceived(message: RemoteMessage) {
        val channelId = message.data["channel_id"] ?: ChannelType.UNKNOWN.channelId.toString()
        val scheme = message.data["scheme"] ?: ""
        // The id is the hash of the data value notificationId; when that key is absent the channel
        // id string is parsed instead, and toInt throws if it is not numeric.
        var notificationId = runCatching { message.data["notificationId"]?.hashCode() }.getOrNull()
            ?: channelId.toInt()
        val title = message.data["title"] ?: message.notification?.title ?: ""
        val body = message.data["body"] ?: message.notification?.body ?: ""
        // An absent or unrecognised name makes valueOf throw, which runCatching turns into null
        // for both mode and sound.
        val notificationMode = runCatching {
            NotificationRingtoneMode.valueOf(message.data["notification_mode"] ?: "")
        }.getOrNull()
        val sound = runCatching {
            SoundType.valueOf(message.data["sound"] ?: "")
        }.getOrNull()

        // For direct notices the id is replaced by one built from the scheme's placeType and
        // placeId query parameters; if that throws, the earlier id is kept.
        if (channelId == ChannelType.DIRECT_NOTICE.channelId.toString()) {
            runCatching {
                val uri = Uri.parse(scheme)
                val placeType = uri.getQueryParameter("placeType")
                val placeId = uri.getQueryParameter("placeId")?.toIntOrNull()

                notificationId = getDirectNoticeNotificationId(placeType, placeId)
            }
        }

        val pushNotification = PushNotification(this)
        pushNotification.notify(
            notificationId,
            channelId,
            scheme,
            title,
            body,
            notificationMode,
            sound
        )
    }

    override fun onNewToken(token: String) {
        if (notificationRepository.pushToken != token) {
            // Only a token that differs from the stored one is sent, and the upload runs on an IO
            // coroutine so this callback returns at once.
            CoroutineScope(Dispatchers.IO).launch {
                notificationRepository.setFcmToken(UserFcmTokenRequest(token))
            }
        }
    }
}
