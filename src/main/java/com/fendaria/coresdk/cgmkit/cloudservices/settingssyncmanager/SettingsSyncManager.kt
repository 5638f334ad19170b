package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Missing from the first commit: written from its callers (AlertSettingsPersistence reads the storage keys of the
// alert settings; G7Core and ActivityLifeCycleManager call retrySync on start and on return to the foreground).
// The sync itself posts through the cloud's named-values API, which is not in the first commit: whoever builds the
// manager together with the networking hands it in as [syncPendingRecords].
/** Keeps the syncable settings (key values, alert settings) in step with the server. */
class SettingsSyncManager internal constructor(
    private val coroutineScope: CoroutineScope,
    private val syncPendingRecords: suspend () -> Unit
) {
    /** The server keys of the synced settings (hidden strings, kept as in the first commit). */
    enum class StorageKeys(val key: String) {
        PRIMARY_ALERT_SETTINGS(""),
        SECONDARY_ALERT_SETTINGS("")
    }

    private val syncMutex = Mutex()

    /** Syncs again the records not yet on the server; one run at a time. */
    fun retrySync() {
        coroutineScope.launch { syncMutex.withLock { syncPendingRecords() } }
    }
}
