package com.fendaria.coresdk.cgmkit.cgmorchestrator

import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.FeatureStatus

// Missing from the first commit: written from its implementer (G7Core hands one to initializeNetworking).
/** What the bulk data upload asks the transmitter kit: connection counts and the phone's BLE status. */
interface IBulkDataManagerTxDelegate {
    fun bulkDataConnectionCount(connectionCount: Int)

    val localBleFeatureStatusP: FeatureStatus
}
