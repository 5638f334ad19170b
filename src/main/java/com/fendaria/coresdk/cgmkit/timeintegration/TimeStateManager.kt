/*
 * Tracks whether the injected time provider's time is certain as a TimeState, set at construction
 * and then driven by the time provider service's sync events through a TimeStateCollector given
 * this manager.
 */
package com.fendaria.coresdk.cgmkit.timeintegration

import app.loader.TimeStateCollector
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.timeprovider.ITimeProviderService
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking

class TimeStateManager(
    val eventLogger: IEventLogger,
    scope: CoroutineScope,
) {
    lateinit var currentTimeState: TimeState
    /**
     * A replay of one hands each new subscriber the latest state, and DROP_OLDEST means emit never
     * suspends.
     */
    val broadcastTimeStateChannel: MutableSharedFlow<TimeState> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
            val iTimeProvider = InjectedValues.get(ITimeProvider::class)
            // Publish the initial state synchronously so collectors always see a value
            runBlocking {
                currentTimeState = TimeState.fromBoolean(iTimeProvider.currentTime.isCertain)
                broadcastTimeStateChannel.emit(currentTimeState)
            }
            // Collection lasts only while the scope is active; cancelling it stops handling sync
            // events.
            scope.launch {
                val iTimeProviderService = InjectedValues.get(ITimeProviderService::class)
                iTimeProviderService.syncTimeEventChannel.collect(
                    TimeStateCollector(
                        this@TimeStateManager
                    )
                )
            }
    }

    /**
     * A read-only view, so callers can collect but not emit.
     */
    fun getTimeStateFlow(): Flow<TimeState> = broadcastTimeStateChannel.asSharedFlow()

}
