/*
 * Holds one alert schedule as Gson maps it from JSON keys: an index and name, a flag per weekday,
 * a start and end time and an always-sound flag.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

class SimpleAlertSchedule {
    /**
     * This is the only property with a public setter, so outside code can switch the schedule on
     * or off after Gson fills it.
     */
    @SerializedName("alertScheduleEnabled")
    var alertScheduleEnabled = false

    @SerializedName("scheduleName")
    var scheduleName: String? = null
        private set

    @SerializedName("alertScheduleIndex")
    var alertScheduleIndex = 0
        private set

    @SerializedName("mondayEnabled")
    var mondayEnabled = false
        private set

    @SerializedName("tuesdayEnabled")
    var tuesdayEnabled = false
        private set

    @SerializedName("wednesdayEnabled")
    var wednesdayEnabled = false
        private set

    @SerializedName("thursdayEnabled")
    var thursdayEnabled = false
        private set

    @SerializedName("fridayEnabled")
    var fridayEnabled = false
        private set

    @SerializedName("saturdayEnabled")
    var saturdayEnabled = false
        private set

    @SerializedName("sundayEnabled")
    var sundayEnabled = false
        private set

    /**
     * This stays 0 when the JSON lacks the key, because Gson keeps the value set by the
     * no-argument constructor.
     */
    @SerializedName("startTime")
    var startTime: Long = 0
        private set

    @SerializedName("endTime")
    var endTime: Long = 0
        private set

    @SerializedName("alwaysSoundEnabled")
    var alwaysSoundEnabled = false
        private set
}
