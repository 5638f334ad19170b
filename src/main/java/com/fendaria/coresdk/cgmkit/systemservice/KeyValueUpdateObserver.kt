/*
 * Mirrors each updated syncable key/value into SettingsService's cache and then broadcasts it as a
 * SyncableKeyValues change.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue

internal class KeyValueUpdateObserver(val settingsService: SettingsService) : (KeyValue) -> Unit {
    override fun invoke(keyValue: KeyValue) {
        // Update cache
        settingsService.cachedSyncableKeyValues[keyValue.key] = keyValue.value
        // Sending after the cache write means listeners that read the cache already see the new
        // value.
        settingsService.sendUpdate(SettingsChangeType.SyncableKeyValues(keyValue))
    }
}
