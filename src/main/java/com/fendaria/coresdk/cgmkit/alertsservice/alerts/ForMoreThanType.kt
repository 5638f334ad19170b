/*
 * Either a duration in seconds, serialized by Gson as fmtDurationSecs, or None for no duration.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.google.gson.annotations.SerializedName

sealed class ForMoreThanType {
    data class ForMoreThan(@SerializedName("fmtDurationSecs") val fmtDurationSecs: Int) : ForMoreThanType()

    object None : ForMoreThanType()
}
