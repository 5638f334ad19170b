/*
 * Alert timing as a closed choice: immediate Now, or Future holding a timestamp Date.
 */
package com.fendaria.cgmfoundation.systemstate.alertsmap

import com.google.gson.annotations.SerializedName
import java.util.Date

sealed class AlertTime {

    object Now : AlertTime()

    data class Future(
        @SerializedName("timestamp")
        val timestamp: Date
    ) : AlertTime()
}
