package app.loader

import com.fendaria.coresdk.cgmkit.osservices.applifecyclemanager.AppLifeCycleEvent
import com.fendaria.coresdk.cgmkit.systemservice.CgmEngine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a collector for the application's lifecycle events.
 * It recalculates the engine when the application is about to enter the foreground
 * and ignores all other [AppLifeCycleEvent] events.
 *
 */
class AppLifecycleCollector(
    private val mainEngine: CgmEngine
) : FlowCollector<AppLifeCycleEvent> {
    override suspend fun emit(value: AppLifeCycleEvent) {
        when (value) {
            AppLifeCycleEvent.ApplicationWillEnterForeground -> mainEngine.recalculate()
            else -> Unit
        }
    }
}
