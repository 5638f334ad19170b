/*
 * Gson-mapped invitation record holding a display name, an integer permissions value and
 * notification settings.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.shareserverapi.models

import com.google.gson.annotations.SerializedName

/**
 * Property notificationSettings maps to the JSON key AlertSettings, so renaming either side breaks
 * deserialization.
 */
data class InvitationInformation(
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("Permissions")
    val permissions: Int,
    @SerializedName("AlertSettings")
    val notificationSettings: NotificationSettings
)
