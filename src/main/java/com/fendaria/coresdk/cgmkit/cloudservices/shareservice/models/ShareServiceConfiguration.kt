/*
 * Holds one flag saying whether the share service is enabled, which Gson maps from the JSON key
 * isEnabled.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.shareservice.models

import com.google.gson.annotations.SerializedName

data class ShareServiceConfiguration(@SerializedName("isEnabled")
                                     val isEnabled: Boolean)
