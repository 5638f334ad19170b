package com.fendaria.coresdk.cgmkit.persistence.alerts

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import com.google.gson.annotations.SerializedName

/**
 * AlertProfilesUpdatedInfo provides information regarding current alert profiles
 * @param profiles list of current alert settings profiles
 * @param secondaryProfileDeletedTime [CalculatedTime] at which even if the secondary alert profile was present, it was deleted.
 * Can be null
 */
data class AlertProfilesUpdatedInfo(
    @SerializedName("profiles")
    val profiles: List<AlertSettingsPersistence>,

    @SerializedName("secondaryProfileDeletedTime")
    val secondaryProfileDeletedTime: CalculatedTime? = null
) {
    var primaryProfile = profiles.firstOrNull { it.alertProfileType == AlertProfileType.PRIMARY }

    var secondaryProfile = profiles.firstOrNull { it.alertProfileType == AlertProfileType.SECONDARY }
}
