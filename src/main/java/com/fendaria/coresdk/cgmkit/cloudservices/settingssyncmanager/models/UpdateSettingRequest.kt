/*
 * Holds one setting's partition, name and value for a settings JSON request, with Gson key names.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the key property under "Name", not "Key".
 */
data class UpdateSettingRequest (
    @SerializedName("PartitionId")
    val partitionId: String,
    @SerializedName("Name")
    val key: String,
    @SerializedName("Value")
    val value: String
) : SettingsJsonRequest
