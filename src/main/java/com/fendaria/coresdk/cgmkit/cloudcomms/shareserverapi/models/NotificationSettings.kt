/*
 * Gson model that pairs each of four follower alert kinds with its FollowerNotification settings,
 * using the server's JSON key names.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @SerializedName("HighAlert") val highAlert: FollowerNotification,
    @SerializedName("LowAlert") val lowAlert: FollowerNotification,
    @SerializedName("FixedLowAlert") val urgentLowAlert: FollowerNotification,
    @SerializedName("NoDataAlert") val noDataAlert: FollowerNotification
)
