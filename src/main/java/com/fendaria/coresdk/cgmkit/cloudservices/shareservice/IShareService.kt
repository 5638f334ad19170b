package com.fendaria.coresdk.cgmkit.cloudservices.shareservice

import com.fendaria.cgmfoundation.dexfoundation.Injectable

// Missing from the first commit: written from its callers (ActivityLifeCycleManager, G7Core's InjectedValues lookup).
/** Shares the user's readings and alert events with the share server. */
interface IShareService : Injectable {
    /** Posts the alert events not posted yet. */
    suspend fun processAlertEvents()
}
