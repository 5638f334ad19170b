package com.meldano.foundation.notification.util

import android.content.ContentResolver
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import com.meldano.foundation.notification.dto.NotificationRingtoneMode
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.model.SoundType
import com.meldano.foundation.notification.notification.Notifier

/**
 * The app's notification channels and the cancel helpers screens use without a Notifier of their
 * own.
 */
object NotificationUtil {
    /** One channel per [ChannelType], named from its string resource. */
    fun createChannels(context: Context) {
        val notifier = Notifier(context)
        ChannelType.entries.forEach {
            notifier.createChannel(
                channelId = it.channelId.toString(),
                channelName = context.getString(it.channelName),
                isShowBadge = it.isShowBadge,
                requiredRingerModeHandling = it.requiredRingerModeHandling,
            )
        }
    }

    fun cancelAllWithId(context: Context, channelId: Int, notifyId: Int) =
        Notifier(context).cancelAllWithId(channelId, notifyId)

    fun cancelAllWithoutId(context: Context, channelId: Int) =
        Notifier(context).cancelAllWithoutId(channelId)
}

private const val VIBRATION_MILLIS = 1000L

/**
 * The alert that a silent channel (requiredRingerModeHandling) leaves to the app: SOUND plays the
 * sound, VIBRATION vibrates, PHONE does what the phone's ringer mode says (normal: sound, vibrate:
 * vibration, silent: nothing). The sound is the sound type's own, else the default notification
 * sound.
 */
fun NotificationRingtoneMode.playSoundOrVibrateIfNeeded(context: Context, soundType: SoundType?) {
    val ringerMode = context.getSystemService(AudioManager::class.java)?.ringerMode ?: AudioManager.RINGER_MODE_NORMAL
    val playSound = this == NotificationRingtoneMode.SOUND ||
        (this == NotificationRingtoneMode.PHONE && ringerMode == AudioManager.RINGER_MODE_NORMAL)
    val vibrate = this == NotificationRingtoneMode.VIBRATION ||
        (this == NotificationRingtoneMode.PHONE && ringerMode == AudioManager.RINGER_MODE_VIBRATE)

    if (playSound) {
        val uri = soundType?.soundResId
            ?.let { Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$it") }
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(context, uri)?.play()
    }
    if (vibrate) {
        context.getSystemService(Vibrator::class.java)
            ?.vibrate(VibrationEffect.createOneShot(VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
