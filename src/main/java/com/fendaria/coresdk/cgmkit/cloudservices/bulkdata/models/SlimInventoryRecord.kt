package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryConnection

// Missing from the first commit: the inventory record the SDK stored before BulkDataInventory (Migration012 reads it
// back; the 132 recovery classes convert the older formats into it).
internal data class SlimInventoryRecord(
    val softwareNumber: String,
    val appVersion: String,
    val otherwiseAccessories: List<InventoryAccessory>,
    val connections: List<InventoryConnection>? = null,
)
