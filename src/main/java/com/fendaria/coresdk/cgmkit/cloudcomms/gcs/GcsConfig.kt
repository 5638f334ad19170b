package com.fendaria.coresdk.cgmkit.cloudcomms.gcs

import com.google.gson.annotations.SerializedName

/**
 * Global Cloud Services configuration.
 *
 * @param softwareNumber The Software Number of the app.
 * @param appVersion Is the version of your app being used.
 * @param baseUrl Is the URL of server.
 */
data class GcsConfig(@SerializedName("softwareNumber") val softwareNumber: String,
                     @SerializedName("appVersion") val appVersion: String,
                     @SerializedName("baseUrl") val baseUrl: String)
