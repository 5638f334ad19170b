/*
 * Carries the reply of the GetMessage call, with Gson mapping the service's capitalised JSON keys
 * onto these fields.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.acm.models

import com.google.gson.annotations.SerializedName

/**
 * If a JSON key is absent, Gson leaves that string property null and that Int property 0.
 */
internal data class AcmServerMessage(
    @SerializedName("AppUpgradeURL") val appUpgradeUrl: String?,
    @SerializedName("Culture") val culture: String?,
    @SerializedName("MaxMessageDisplays") val maxMessageDisplays: Int,
    @SerializedName("Message") val message: String?,
    @SerializedName("MessageDisplayFrequency") val messageDisplayFrequencySeconds: Int,
    @SerializedName("MoreInfoURL") val moreInfoUrl: String?
)
