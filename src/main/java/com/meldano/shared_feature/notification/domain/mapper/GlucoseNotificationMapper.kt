/*
 * Converts between the nullable-field DTO and the non-null domain model. Going to the domain needs
 * value, interval, notificationMode and isPersistentSoundOn all present, or the result is null.
 * Going back copies every field unchanged.
 */
package com.meldano.shared_feature.notification.domain.mapper

import com.meldano.foundation.notification.dto.GlucoseNotificationDto
import com.meldano.shared_feature.notification.domain.model.GlucoseNotification

fun GlucoseNotificationDto.toGlucoseNotification(): GlucoseNotification? {
    // Copying the properties into locals lets the null checks below smart-cast them to non-null
    // types for the constructor.
    val value = value
    val interval = interval
    val notificationMode = notificationMode
    val isPersistentSoundOn = isPersistentSoundOn
    return if (value != null && interval != null && notificationMode != null && isPersistentSoundOn != null) {
        GlucoseNotification(
            isOn = isOn,
            value = value,
            interval = interval,
            notificationMode = notificationMode,
            min = min,
            max = max,
            isPersistentSoundOn = isPersistentSoundOn,
            glucoseValuePerMinute = glucoseValuePerMinute
        )
    } else {
        // A DTO missing any one required field, e.g. interval null, yields null rather than a
        // partial model.
        null
    }
}

fun GlucoseNotification.toGlucoseNotificationDto(): GlucoseNotificationDto {
    return GlucoseNotificationDto(
        isOn = isOn,
        value = value,
        interval = interval,
        notificationMode = notificationMode,
        isPersistentSoundOn = isPersistentSoundOn,
        min = min,
        max = max,
        glucoseValuePerMinute = glucoseValuePerMinute
    )
}
