/*
 * Works as a flow collector that makes the tx state manager recalculate each time a comm record
 * arrives.
 */
package app.loader

import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.g6txkit.txstatemanager.G6TxStateManager
import kotlinx.coroutines.flow.FlowCollector

class TxRecordCollector<T>(private val stateManager: G6TxStateManager) : FlowCollector<TxCommRecord> {
    /**
     * The record's contents are ignored; each emission triggers exactly one recalculate call.
     */
    override suspend fun emit(value: TxCommRecord) {
        stateManager.recalculate()
    }
}
