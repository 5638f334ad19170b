package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models.IRealtimeRecord
import com.google.gson.annotations.SerializedName

/**
 * Realtime Event type of object: an event type and its records
 */
data class RealtimeEvent(
    @SerializedName("eventType")
    val eventType: String,

    @SerializedName("events")
    val events: List<IRealtimeRecord>
)
