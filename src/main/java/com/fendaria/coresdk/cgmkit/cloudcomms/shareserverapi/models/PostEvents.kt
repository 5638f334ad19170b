package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

/**
 *  Share Server model holding a sequence timestamp and its realtime events
 */
data class PostEvents(
    @SerializedName("SequenceTimestamp")
    val sequenceTimestamp: String,

    @SerializedName("Events")
    val events: List<RealtimeEvent>
)
