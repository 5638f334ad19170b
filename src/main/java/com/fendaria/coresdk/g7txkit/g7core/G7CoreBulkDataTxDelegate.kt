/*
 * Gives the bulk-data cloud service transmitter details read from G7Core's transmitter service:
 * version strings from its static info and a tick count from the latest recent record. Missing
 * data gives an empty string or zero instead of an error.
 */
package com.fendaria.coresdk.g7txkit.g7core

import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models.IBulkDataTxDataDelegate
import com.fendaria.coresdk.g7txkit.txservice.models.TxCommState

internal class G7CoreBulkDataTxDelegate(
    private val core: G7Core
) : IBulkDataTxDataDelegate {

    /**
     * Empty when static info is not yet available.
     */
    override val txFirmwareVersion: String
        get() = core.txService.transmitterStaticInfo?.firmwareVersion ?: ""

    override val txSoftwareVersion: String
        get() = core.txService.transmitterStaticInfo?.softwareNumber?.toString() ?: ""

    /**
     * Returns 0 when no record falls within the window, the record's comm state is not Nominal, or
     * it has no time-offset info.
     */
    override suspend fun getTxTicks(): UInt {
        // Only records from the last thirty minutes are considered
        val sinceTime = core.timeProvider.currentTime.epochTime - TimeInterval.thirtyMinutes
        val record = core.txService.getLatestRecord(sinceTime)
        var txTicks = 0u
        if (record != null) {
            when (record.txCommState) {
                TxCommState.Nominal -> {
                    val txTimeOffsetInfo = record.txTimeOffsetInfo
                    // Integer division truncates, so 123456 ms becomes 123.
                    if (txTimeOffsetInfo != null) {
                        // Transmitter time in seconds
                        txTicks = txTimeOffsetInfo.txTimeMillis / 1000u
                    }
                }
                else -> {}
            }
        }
        return txTicks
    }
}
