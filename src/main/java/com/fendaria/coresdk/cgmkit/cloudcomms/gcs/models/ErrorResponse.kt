/*
 * Models an error response as a path and an optional message, mapped from JSON fields.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.gcs.models

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without arguments, path is empty and message is null.
 */
internal data class ErrorResponse(@SerializedName("path") val path: String = "",

                         @SerializedName("message") val message: String? = null)
