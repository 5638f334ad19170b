/*
 * Uploads one key value through updateOrCreateRecord. On Success it is saved locally with a fresh
 * sync time; otherwise handleKeyValueSyncError gets it.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.NamedValuesResult
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue

private suspend fun SettingsSyncManager.pushKeyValue(keyValue: KeyValue) =
    when (val value = updateOrCreateRecord(keyValue.key, keyValue.value)) {
        is NamedValuesResult.Success -> {
            keyValue.apply {
                // The time is stamped before the insert, so the stored row carries it.
                updateLastSyncTime(universalTimeProvider)
                syncableKeyValueRepository.insert(keyValue, false)
            }
            Unit
        }
        else -> handleKeyValueSyncError(keyValue)
    }
