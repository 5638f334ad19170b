/*
 * Carries one alert setting in the JSON shape exchanged with the settings server, with Gson
 * mapping each property to its snake_case key through SerializedName.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

/**
 * The alert identifier, enabled flag, sound and the two sound integers are non-nullable, while
 * level, rate and the delay and snooze fields are nullable, so a payload may leave them null; the
 * delay and snooze lengths are seconds held as Double.
 */
internal data class AlertSettingServerModel(
    @SerializedName("alert_identifier")
    val alertIdentifier: String,
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("sound")
    val sound: String,
    @SerializedName("sound_intensity")
    val soundIntensity: Int,
    @SerializedName("sound_preference")
    val soundPreference: Int,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("rate")
    val rate: Int?,
    @SerializedName("delay_enabled")
    val delayEnabled: Boolean?,
    @SerializedName("delay_length_seconds")
    val delayLengthSeconds: Double?,
    @SerializedName("snooze_enabled")
    val snoozeEnabled: Boolean?,
    @SerializedName("snooze_length_seconds")
    val snoozeLengthSeconds: Double?
)
