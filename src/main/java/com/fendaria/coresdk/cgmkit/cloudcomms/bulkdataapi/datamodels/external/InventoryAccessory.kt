/*
 * Describes one accessory for Gson serialization under the annotated JSON keys; the OS version may
 * be absent and defaults to null.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external

import com.google.gson.annotations.SerializedName

data class InventoryAccessory(

    @SerializedName("AccessoryModel")
    val accessoryModel: String,

    @SerializedName("AccessoryOSVersion")
    val accessoryOsVersion: String? = null,

    @SerializedName("AccessoryType")
    val accessoryType: AccessoryType
)
