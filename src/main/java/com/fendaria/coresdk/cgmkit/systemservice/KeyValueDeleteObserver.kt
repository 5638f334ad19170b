/*
 * Drops a deleted key from SettingsService's cached syncable key/values; unlike updates, deletes
 * send no change notification.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue

internal class KeyValueDeleteObserver(val settingsService: SettingsService) : (KeyValue) -> Unit {
    override fun invoke(keyValue: KeyValue) {
        settingsService.cachedSyncableKeyValues.remove(keyValue.key)
    }
}
