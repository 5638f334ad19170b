/*
 * Hysteresis is either Timed, carrying a seconds count under the JSON key suspendTimeInSeconds, or
 * the Permanent singleton.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.google.gson.annotations.SerializedName

sealed class HysteresisType {
    data class Timed (
        @SerializedName("suspendTimeInSeconds")
        val suspendTimeInSeconds: Int
    ): HysteresisType()

    object Permanent : HysteresisType()
}
