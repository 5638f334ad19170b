/*
 * Request body whose SubscriptionId JSON field names the follower subscription to pause monitoring
 * for.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

data class PauseMonitoringForFollowerRequest(
    @SerializedName("SubscriptionId") val subscriptionId: String
) : UDPServerJsonRequest
