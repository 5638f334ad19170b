/*
 * Request body holding one subscription ID, which Gson writes under the JSON key "SubscriptionId".
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

data class ResumeMonitoringForFollowerRequest(
        @SerializedName("SubscriptionId")
        val subscriptionId: String
): UDPServerJsonRequest
