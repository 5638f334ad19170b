/*
 * Immutable, Parcelable record of one glucose alert setting, with a shared Default instance.
 */
package com.meldano.shared_feature.notification.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GlucoseNotification(
    val isOn: Boolean,
    val value: Float,
    val interval: Int,
    val notificationMode: String,
    val min: Int?,
    val max: Int?,
    val isPersistentSoundOn: Boolean = false,
    val glucoseValuePerMinute: Int? = 3
) : Parcelable {
    companion object {
        /**
         * isPersistentSoundOn falls back to the constructor default false; min and max are unset.
         */
        val Default = GlucoseNotification(
            isOn = true,
            value = 10.0f,
            interval = 15,
            notificationMode = "PHONE",
            min = null,
            max = null,
            glucoseValuePerMinute = 3
        )
    }
}
