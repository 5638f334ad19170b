/*
 * Observes an Android lifecycle owner and turns each start into a foreground event on a shared
 * flow, then starts pending work on services that may be injected after construction. On every
 * start, one coroutine on the IO dispatcher emits the event, then asks whichever services are set
 * to upload bulk data, retry the settings sync and process alert events. Stop only logs.
 */
package com.fendaria.coresdk.cgmkit.osservices.applifecyclemanager

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.loader.StringDecoder
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.SettingsSyncManager
import com.fendaria.coresdk.cgmkit.cloudservices.shareservice.IShareService
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ActivityLifeCycleManager(
    private val coroutineScope: CoroutineScope,
    private val developerLogger: IDeveloperLogger,
): DefaultLifecycleObserver, IAppLifeCycleManager {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")
    }

    /**
     * Set from outside after construction; onStart checks isInitialized first, so it may stay
     * unset.
     */
    @VisibleForTesting
    internal lateinit var bulkDataManager: IBulkDataManager

    @VisibleForTesting
    internal lateinit var settingsSyncManager: SettingsSyncManager

    @VisibleForTesting
    internal lateinit var shareService: IShareService

    /**
     * With replay 1, a late collector still gets the latest event; with no extra buffer and
     * DROP_OLDEST, emit never suspends and simply overwrites the replay slot.
     */
    private val appLifeCycleFlow = MutableSharedFlow<AppLifeCycleEvent> (
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val appLifeCycleEvent: Flow<AppLifeCycleEvent> get() {
        return appLifeCycleFlow
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        developerLogger.d(TAG, StringDecoder.decode(""))
        // launch returns at once, so onStart never waits for the emit or the service calls.
        coroutineScope.launch(Dispatchers.IO) {
            // Emitted before any service call, so collectors see the event even if a later call
            // throws.
            appLifeCycleFlow.emit(AppLifeCycleEvent.ApplicationWillEnterForeground)
            // Each service is only used once it has been injected
            if (::bulkDataManager.isInitialized) {
                bulkDataManager.uploadBulkDataIfRequired(true)
            }
            if (::settingsSyncManager.isInitialized) {
                settingsSyncManager.retrySync()
            }
            if (::shareService.isInitialized) {
                shareService.processAlertEvents()
            }
        }
    }

    /**
     * Nothing is emitted here, so the flow keeps replaying the foreground event after the owner
     * stops.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        developerLogger.d(TAG, StringDecoder.decode(""))
    }
}
