/*
 * Models an activation outcome as either fulfilled with a timestamp or negative.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.models

import com.google.gson.annotations.SerializedName
import java.util.Date

sealed class ActivationResult {
    data class Fulfilled(
        @SerializedName("timestamp")
        val timestamp: Date
    ) : ActivationResult()
    /**
     * A singleton case that carries no data.
     */
    object Negative : ActivationResult()
}
