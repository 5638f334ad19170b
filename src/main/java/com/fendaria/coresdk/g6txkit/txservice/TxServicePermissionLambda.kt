package com.fendaria.coresdk.g6txkit.txservice

import app.loader.TxManagerToggleCollector

// Follows BLE permission changes and hands each value to the service's collector.
internal class TxServicePermissionLambda(private val service: TxService) {

    suspend fun invoke() {
        service.getBlePermissionMonitor().permissionGranted.collect(TxManagerToggleCollector<Unit>(service))
    }
}
