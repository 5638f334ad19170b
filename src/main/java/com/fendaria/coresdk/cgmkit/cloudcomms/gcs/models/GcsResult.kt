/*
 * Models a GCS response as either a success holding Gson-parsed URL and feature-flag entries, or a
 * network error.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.gcs.models

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.google.gson.annotations.SerializedName

sealed class GcsResult {
    /**
     * Entries are typed as the base class, so one list can mix URL and feature-flag results.
     */
    class GcsSuccess(val data: List<GcsResult>): GcsResult()
    /**
     * Sealed, with NetworkError as its only subclass.
     */
    sealed class GcsError(val error: SecureNetworkingResult.Error): GcsResult() {
        class NetworkError(error: SecureNetworkingResult.Error): GcsError(error)
    }

    data class GcsUrlResult(
        @SerializedName("type") val type: String,
        @SerializedName("value") val value: String
    ): GcsResult()

    data class GcsFeatureFlagResult(
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
        @SerializedName("valueType") val valueType: String
    ): GcsResult()
}
