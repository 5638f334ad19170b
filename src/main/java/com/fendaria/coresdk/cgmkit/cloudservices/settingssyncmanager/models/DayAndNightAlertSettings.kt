/*
 * Gson-mapped pair of alert settings, one for daytime and one for nighttime, either of which may
 * be null.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

class DayAndNightAlertSettings {
    @SerializedName("daytime")
    var daytime: SingleAlertSettings? = null

    @SerializedName("nighttime")
    var nighttime: SingleAlertSettings? = null
}
