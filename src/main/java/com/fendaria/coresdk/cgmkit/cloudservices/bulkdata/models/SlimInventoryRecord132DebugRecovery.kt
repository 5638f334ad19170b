/*
 * Holds a software number, app version and accessory list, and copies them into a
 * SlimInventoryRecord through an extension in the companion object. When no accessory list is
 * given, it defaults to one phone entry built from the running device's model and OS release.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

import android.os.Build
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.AccessoryType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory

internal data class SlimInventoryRecord132DebugRecovery(
    val softwareNumber_j: String,
    val appVersion_w: String,
    val otherwiseAccessories_g: List<InventoryAccessory> = mutableListOf(
        InventoryAccessory(
            accessoryModel = Build.MODEL,
            accessoryOsVersion = Build.VERSION.RELEASE,
            accessoryType = AccessoryType.Phone
        )
    )
) {
    companion object {
        /**
         * Passes the three fields by position, so their order must match the SlimInventoryRecord
         * constructor's parameter order.
         */
        fun SlimInventoryRecord132DebugRecovery.toSlimInventoryRecord(): SlimInventoryRecord =
            SlimInventoryRecord(
                softwareNumber_j,
                appVersion_w,
                otherwiseAccessories_g
            )
    }
}
