package com.fendaria.coresdk.cgmkit.osservices.applifecyclemanager

import com.fendaria.cgmfoundation.dexfoundation.Injectable
import kotlinx.coroutines.flow.Flow

/**
 * Manages handling of desired application lifecyle events.
 *
 */
interface IAppLifeCycleManager : Injectable {

    /**
     * Flow of application lifecycle events.
     */
    val appLifeCycleEvent: Flow<AppLifeCycleEvent>
}
