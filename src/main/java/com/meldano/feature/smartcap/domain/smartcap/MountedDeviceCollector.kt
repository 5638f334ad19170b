/*
 * For each mounted cap, restores its stored default drug into the manager collection, then shows
 * and posts a new-mounting notification.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import kotlinx.coroutines.flow.FlowCollector

internal class MountedDeviceCollector constructor(
    private val monitor: SmartCapMonitor
) : FlowCollector<SmartCap> {
    override suspend fun emit(smartCap: SmartCap) {
        val drug = monitor.smartCapRepository.loadDefaultDrug(smartCap.id)
        if (drug != null) monitor.smartCapManagerCollection.setDrug(
            smartCap.type,
            smartCap.id,
            drug
        )

        // A mounting id of 1 skips both notifications, but the drug has already been set above.
        if (smartCap.mountingInfo.mountingId == 1) return

        monitor.showNewMountingNotification(monitor.context)
        monitor.postNewMountingNotification()
    }
}
