/*
 * Defines ringtone modes, each pairing a label string resource with an optional description
 * resource, which only PHONE sets.
 */
package com.meldano.foundation.notification.dto

import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class NotificationRingtoneMode(
    @StringRes
    val textResId: Int,
    @StringRes
    val descriptionResId: Int? = null
) {
    SOUND(R.string.sound),
    VIBRATION(R.string.vibration),
    PHONE(R.string.follow_device_settings, R.string.follow_device_settings_desc);
}
