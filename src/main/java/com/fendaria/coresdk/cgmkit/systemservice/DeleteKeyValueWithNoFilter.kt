/*
 * Drops the key from the in-memory cache first, then deletes its stored entry through the DAO
 * wrapper.
 */
package com.fendaria.coresdk.cgmkit.systemservice

internal suspend fun SettingsService.deleteKeyValueWithNoFilter(key: String) {
    cachedKeyValue.remove(key)
    persistence.keyValueDAOWrapper.delete(key)
}
