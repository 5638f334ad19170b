/*
 * Inserts a KeyValue rebuilt from the given key and value through the DAO's unfiltered insert;
 * unlike the delete counterpart, it leaves cachedKeyValue unchanged.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue

/** @see deleteKeyValueWithNoFilter */
internal suspend fun SettingsService.setKeyValueWithNoFilter(keyValue: KeyValue) {
    persistence.keyValueDAOWrapper.insertWithNoFilter(KeyValue(keyValue.key, keyValue.value))
}
