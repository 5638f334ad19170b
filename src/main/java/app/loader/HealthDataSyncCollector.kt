/*
 * Treats any emitted value only as a trigger; the value is ignored and synchronization is
 * requested with false.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.health.HealthDataService

import kotlinx.coroutines.flow.FlowCollector

class HealthDataSyncCollector(private val healthDataService: HealthDataService) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        healthDataService.synchronize(false)
    }
}
