/*
 * File payload that Gson maps to JSON: a data string and a hashCode string.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.gcs

import com.google.gson.annotations.SerializedName

data class GcsFile(
        @SerializedName("data")
        val data: String,
        @SerializedName("hashCode")
        val hashCode: String
)
