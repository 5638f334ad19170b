/*
 * Gson-serialized request body that carries only a partition id and is typed as a settings JSON
 * request.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.google.gson.annotations.SerializedName

internal data class DeleteAllSettingsRequest(
        @SerializedName("PartitionId")
        val partitionId: String)
    : SettingsJsonRequest
