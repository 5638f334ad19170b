/*
 * A request body holding one device identifier, which Gson serializes under the key "deviceId".
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.google.gson.annotations.SerializedName

class PenDeviceSettingsRequest (
        @SerializedName("deviceId")
        val deviceId: String
) {
}
