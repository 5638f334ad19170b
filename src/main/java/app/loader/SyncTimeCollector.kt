/*
 * On every sync time event, ignores its content and asks the time loss state manager to update its
 * state.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.models.SyncTimeEvent
import com.fendaria.coresdk.cgmkit.timelossstatemanager.TimeLossStateManager

import kotlinx.coroutines.flow.FlowCollector

class SyncTimeCollector(private val manager: TimeLossStateManager) : FlowCollector<SyncTimeEvent> {
    override suspend fun emit(value: SyncTimeEvent) {
        manager.updateTimeLossState()
    }
}
