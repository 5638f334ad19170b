package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory

// Missing from the first commit: the inventory record as a 1.3.2 release build stored it, in the pattern of
// SlimDeviceSettings132ReleaseRecovery (its field names are not in the first commit).
internal data class SlimInventoryRecord132ReleaseRecovery(
    val firstText: String?,
    val secondText: String?,
    val accessories: List<InventoryAccessory>?,
) {
    companion object {
        /** Missing texts become empty strings, missing accessories an empty list. */
        fun SlimInventoryRecord132ReleaseRecovery.toSlimInventoryRecord(): SlimInventoryRecord =
            SlimInventoryRecord(firstText ?: "", secondText ?: "", accessories ?: emptyList())
    }
}
