/*
 * Pairs a device ID with an FCM token and a project ID as a Gson-serialized request body, typed as
 * a UDPServerJsonRequest.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.messagingservice.models

import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models.UDPServerJsonRequest
import com.google.gson.annotations.SerializedName

/**
 * All three fields are non-null Strings; deviceId and fcmToken are written under those same JSON
 * keys.
 */
data class FcmTokenRequest(
    @SerializedName("deviceId") val deviceId : String,
    @SerializedName("fcmToken") val fcmToken : String,
    @SerializedName("") val projectId : String
): UDPServerJsonRequest
