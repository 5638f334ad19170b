package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

/**
 *  Used for editing the permissions of the follower
 */
data class UpdateFollowerPermissionsRequest (
    @field:SerializedName("SubscriptionId")
    val subscriptionId: String,
    @field:SerializedName("Permissions")
    val permissions: Int,
) : UDPServerJsonRequest
