/*
 * Gson-serialized request naming one setting, within a partition, for deletion.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

internal data class DeleteSettingRequest(
        @SerializedName("PartitionId")
        val partitionId: String,

        @SerializedName("Name")
        val key: String) : SettingsJsonRequest
