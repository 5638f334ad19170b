/*
 * Holds one share-server subscription record as parsed by Gson, with each property bound to its
 * PascalCase JSON key through @SerializedName. Creation, modification and invite-expiry times stay
 * raw strings, and subscriptionId is a string while the other three ids are UUIDs.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.enums.SubscriptionState
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * As a data class, equals, hashCode and copy cover all thirteen properties, so two records match
 * only when every field matches.
 */
data class SubscriptionInformation(
    @SerializedName("ContactId")
    val contactId: UUID,
    @SerializedName("ContactName")
    val contactName: String,
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("InviteExpires")
    val inviteExpires: String,
    @SerializedName("IsEnabled")
    val isEnabled: Boolean,
    @SerializedName("Permissions")
    val permissions: Int,
    @SerializedName("State")
    val state: SubscriptionState,
    @SerializedName("SubscriptionId")
    val subscriptionId: String,
    @SerializedName("DateTimeCreated")
    val dateTimeCreated: String,
    @SerializedName("DateTimeModified")
    val dateTimeModified: String,
    @SerializedName("SubscriberId")
    val subscriberId: UUID,
    @SerializedName("InvitationId")
    val invitationId: UUID,
    @SerializedName("IsMonitoringSessionActive")
    val isMonitoringSessionActive: Boolean,


)
