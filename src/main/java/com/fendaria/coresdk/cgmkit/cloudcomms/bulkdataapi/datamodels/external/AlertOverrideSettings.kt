package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Settings for DND
 * @property isOverrideEnabled Is DND active
 * @property mode DND Mode
 * @property endTime Time the override will end
 */
class AlertOverrideSettings(
    @SerializedName("IsOverrideEnabled") val isOverrideEnabled: Boolean,
    @SerializedName("Mode") val mode: AlertOverrideMode,
    @SerializedName("EndTime") val endTime: String?
) {
    /**
     * Constructor
     * @param isActive Is DND active
     * @param mode DND Mode
     * @param endTime Time the override will end
     */
    constructor(isActive: Boolean, mode: AlertOverrideMode, endTime: Date?) :
            this(isActive, mode, endTime?.formatDisplayTime())
}
