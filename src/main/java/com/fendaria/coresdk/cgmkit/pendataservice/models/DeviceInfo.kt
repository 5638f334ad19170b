/*
 * Pairs a device id with its PenManufacturer; SerializedName fixes Gson's JSON keys even if the
 * properties are renamed.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.google.gson.annotations.SerializedName

class DeviceInfo(@SerializedName("deviceId") val deviceId: String, @SerializedName("manufacturer") val manufacturer: PenManufacturer)
