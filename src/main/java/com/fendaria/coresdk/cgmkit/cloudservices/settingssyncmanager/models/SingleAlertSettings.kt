/*
 * Holds one alert's settings as Gson maps them from JSON, and tells whether the alert repeats.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import androidx.annotation.VisibleForTesting
import com.google.gson.annotations.SerializedName

class SingleAlertSettings {
    @SerializedName("alertScheduleIndex")
    var alertScheduleIndex = 0
        private set
    @SerializedName("daytime")
    var daytime = false
        private set
    @SerializedName("enabled")
    var enabled = false
        private set
    @SerializedName("name")
    var name: String? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @SerializedName("repeat")
    var repeat: TimeSpan? = null
        internal set

    @SerializedName("soundName")
    var soundName: String? = null
        private set

    @SerializedName("threshold")
    var threshold: UInt = 0u
        private set

    /**
     * Returns true only for a non-null span whose total minutes are nonzero, so a missing or zero
     * span means no repeat.
     */
    internal fun shouldRepeat(): Boolean {
        // The property is read into a local because a mutable property cannot be smart-cast after
        // a null check.
        val span = repeat
        return span != null && span.getTotalMinutes() != 0
    }
}
