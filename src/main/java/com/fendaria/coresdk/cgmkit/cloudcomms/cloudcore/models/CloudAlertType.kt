/*
 * Models cloud alert kinds as a closed set of three data classes, each carrying a name that Gson
 * maps to and from the JSON "name" key.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models

import com.google.gson.annotations.SerializedName

/**
 * These represent the various alert types used with the cloud.
 */
sealed class CloudAlertType {
    data class GlucoseAlertType(
        @SerializedName("name")
        val name: String
    ) : CloudAlertType()

    data class PushNotificationType(
        @SerializedName("name")
        val name: String
    ) : CloudAlertType()

    /**
     * When JSON omits txSwRequired the field reads false, the same as the default for direct
     * construction.
     */
    data class FixedAlertType(
        @SerializedName("name")
        val name: String,
        @SerializedName("txSwRequired")
        val txSwRequired: Boolean = false
    ) : CloudAlertType()
}
