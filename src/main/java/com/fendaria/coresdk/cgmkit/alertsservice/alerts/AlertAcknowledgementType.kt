/*
 * Models how long an alert acknowledgement lasts: either permanently, or for a set number of
 * minutes that Gson serializes as acknowledgementDurationMinutes.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.google.gson.annotations.SerializedName

sealed class AlertAcknowledgementType {
    object PermanentAcknowledgement : AlertAcknowledgementType()
    data class TimedAcknowledgement(
        @SerializedName("acknowledgementDurationMinutes")
        val acknowledgementDurationMinutes: Int
    ) : AlertAcknowledgementType()
}
