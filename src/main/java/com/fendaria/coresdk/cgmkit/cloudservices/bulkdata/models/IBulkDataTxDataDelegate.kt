/*
 * Exposes Tx ticks, fetched by suspending, and Tx software and firmware version strings.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

import kotlin.UInt

interface IBulkDataTxDataDelegate {
    suspend fun getTxTicks(): UInt
    val txSoftwareVersion: String
    val txFirmwareVersion: String
}
