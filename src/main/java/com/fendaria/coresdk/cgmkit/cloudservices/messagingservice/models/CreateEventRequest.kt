/*
 * Holds a message ID and event type that Gson serializes into a JSON request body, typed as a
 * UDPServerJsonRequest.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models.UDPServerJsonRequest
import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null Strings, written under the keys named in their annotations.
 */
data class CreateEventRequest(
    @SerializedName("messageId") val messageId : String,
    @SerializedName("eventType") val eventType : String
): UDPServerJsonRequest
