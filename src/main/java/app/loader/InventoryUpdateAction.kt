/*
 * Updates the bulk data inventory with the monitor's software number, app version and the given
 * accessories and connections. It then collects the latest transmitter service record flow through
 * a BulkDataRecordCollector.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryAccessory
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.InventoryConnection
import com.fendaria.coresdk.g7txkit.bulkdata.BulkDataCoreMonitor

class InventoryUpdateAction(
    private val bulkDataCoreMonitor: BulkDataCoreMonitor,
    private val accessories: List<InventoryAccessory>,
    private val connections: List<InventoryConnection>
) {
    suspend operator fun invoke() {
        bulkDataCoreMonitor.bulkDataManager.updateInventory(
            bulkDataCoreMonitor.swNumber,
            bulkDataCoreMonitor.appVersion,
            accessories,
            connections
        )
        // Collecting starts only after the inventory update returns, and invoke does not return
        // before the flow ends.
        bulkDataCoreMonitor.txService.latestTxServiceRecordFlow.collect(
            BulkDataRecordCollector(
                bulkDataCoreMonitor
            )
        )
    }
}
