/*
 * Separates alerts that the listed suspendedBy alerts can suspend from default alerts with no such
 * list.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.google.gson.annotations.SerializedName

sealed class AlertType {
    data class Suspendable(
        @SerializedName("suspendedBy")
        val suspendedBy: List<SuspendingAlert>
    ) : AlertType()
    object Default : AlertType()
}
