/*
 * Logs each injection batch, then splits it: injections whose drug is not defined and whose
 * mounting differs from the cap's current one get the default drug applied, and the rest are
 * synced as valid.
 */
package com.meldano.feature.smartcap.domain.smartcap

import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import kotlinx.coroutines.flow.FlowCollector

internal class InjectionsCollector(
    private val monitor: SmartCapMonitor,
    private val funcName: String
) : FlowCollector<List<DrugInjection>> {
    override suspend fun emit(injections: List<DrugInjection>) {
        monitor.logInjections(funcName, injections)

        // The cap is identified from the first injection only, so an empty batch stops here after
        // logging.
        val registeredInjection = injections.firstOrNull() ?: return

        // If that cap is not among the registered caps, nothing is defaulted or synced.
        val smartCap =
            monitor.smartCapManagerCollection.currentRegisteredSmartCaps.firstOrNull { cap -> cap.id == registeredInjection.smartCapId } ?: return

        val unregisteredInjections =
            injections.filter { it.isDrugDefined == false }
                .filter { it.mountingId == null || it.mountingId != smartCap.mountingInfo.mountingId }

        if (unregisteredInjections.isNotEmpty()) {
            monitor.setDefaultDrugAtInvalidDrug(unregisteredInjections)
        }

        // Subtracting a set removes every occurrence of those elements and keeps the rest in
        // order.
        val actualInjection = injections - unregisteredInjections.toSet()
        monitor.syncValidInjections(actualInjection, funcName)
    }
}
