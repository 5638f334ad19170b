/*
 * Gson fills each field from the JSON key named in its annotation, with content parsed as a nested
 * object.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

import com.google.gson.annotations.SerializedName

data class GetMessagesResponse (
    @SerializedName(value="category") val category: String,
    @SerializedName(value="campaignId") val campaignId: String,
    @SerializedName(value="priority") val priority: Int,
    @SerializedName(value="content") val content: Content
)
