/*
 * Holds app and device details that Gson serializes under the SerializedName keys. Callers must
 * supply the three app fields. The device fields default to android.os.Build values, except the OS
 * name, which comes from a StringDecoder call keyed from KeyProvider.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.models

import android.os.Build
import com.google.gson.annotations.SerializedName
import app.loader.KeyProvider
import app.loader.StringDecoder

/**
 * Defaults are evaluated on each construction that omits them. Because every field is a var in a
 * data class, later changes also alter equals and hashCode.
 */
data class RuntimeInformation(
        @SerializedName("AppName")
        var appName: String,
        @SerializedName("AppNumber")
        var softwareNumber : String,
        @SerializedName("AppVersion")
        var appVersion: String,
        @SerializedName("DeviceManufacturer")
        var deviceManufacturer: String = Build.MANUFACTURER,
        @SerializedName("DeviceModel")
        var deviceModel: String = Build.MODEL,
        @SerializedName("DeviceOsName")
        var deviceOsName: String = StringDecoder.decode(
                "",
                (KeyProvider.key() xor 0x42f1).toShort(),
                (KeyProvider.key() xor 0x7436).toShort()
        ),
        @SerializedName("DeviceOsVersion")
        var deviceOsVersion: String = Build.VERSION.RELEASE
)
