package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 *  Model class for the follower information for editing
 */
data class UpdateFollowerInformation (
    @field:SerializedName("ContactId")
    val contactId: UUID,
    @field:SerializedName("EmailAddress")
    val emailAddress: String,
    @field:SerializedName("ContactName")
    val contactName: String,
)
