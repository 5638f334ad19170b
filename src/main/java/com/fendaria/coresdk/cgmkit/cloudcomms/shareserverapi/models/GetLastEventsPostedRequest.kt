/*
 * Request carrying the event types as one string under the JSON key EventTypes.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

data class GetLastEventsPostedRequest(
        @SerializedName("EventTypes") val eventTypes: String
) : UDPServerJsonRequest
