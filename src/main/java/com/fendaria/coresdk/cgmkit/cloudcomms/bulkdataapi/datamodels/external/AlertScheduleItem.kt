package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.google.gson.annotations.SerializedName

/**
 * Alert schedule
 * @property alertScheduleSettings Schedule data
 * @property alertSettings Alerts for schedule
 */
data class AlertScheduleItem(
    @SerializedName("AlertScheduleSettings") val alertScheduleSettings: AlertScheduleSettings,
    @SerializedName("AlertSettings") val alertSettings: List<AlertSettings>
)
