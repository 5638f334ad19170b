/*
 * Recalculates the state manager on every emitted record, ignoring the record's contents.
 */
package app.loader

import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import com.fendaria.coresdk.g7txkit.txstatemanager.G7TxStateManager

import kotlinx.coroutines.flow.FlowCollector

class TxRecordRecalculator(
    @JvmField val manager: G7TxStateManager,
) : FlowCollector<TxServiceRecord> {

    override suspend fun emit(value: TxServiceRecord) {
        manager.recalculate()
    }
}
