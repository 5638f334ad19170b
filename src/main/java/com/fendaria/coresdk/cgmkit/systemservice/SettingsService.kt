package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.entities.GenericKeyValue

internal suspend fun SettingsService.setSyncableKeyValue(key: String, rawValue: Any) {
    val keyValue = GenericKeyValue(key, rawValue).toKeyValue()
    persistence.syncableKeyValueRepository.insert(keyValue)
    cachedSyncableKeyValues[key] = keyValue.value
}
