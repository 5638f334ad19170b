/*
 * Describes the recall status of one device and manufacturer, with an optional effective date,
 * mapped by Gson from the named JSON keys.
 */
package com.fendaria.coresdk.cgmkit.pendataservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.google.gson.annotations.SerializedName

class RecallResponse(
        @JvmField @SerializedName("deviceId") val deviceId: String,
        @JvmField @SerializedName("manufacturer") val manufacturer: String,
        @JvmField @SerializedName("status") val status: String,
        @JvmField @SerializedName("effectiveDate") val effectiveDate: CalculatedTime?
) {
    fun getDeviceId(): String = deviceId

    fun getManufacturer(): String = manufacturer

    fun getStatus(): String = status

    /**
     * The return type is nullable, so callers must handle a recall that has no effective date.
     */
    fun getEffectiveDate(): CalculatedTime? = effectiveDate
}
