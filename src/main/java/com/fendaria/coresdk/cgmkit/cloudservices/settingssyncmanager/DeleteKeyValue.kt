/*
 * Deletes the entry's remote named value and passes the entry to handleKeyValueSyncError on any
 * result other than Success.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.NamedValuesResult
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue

private suspend fun SettingsSyncManager.deleteKeyValue(keyValue: KeyValue) {
    val value = namedValuesManager.deleteNamedValue(keyValue.key, partitionIdForApp)
    if (value !is NamedValuesResult.Success) {
        handleKeyValueSyncError(keyValue)
    }
}
