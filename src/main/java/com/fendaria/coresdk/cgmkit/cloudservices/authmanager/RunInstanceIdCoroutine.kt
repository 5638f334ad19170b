/*
 * Returns the anonymous login instance ID from the internal keys settings service; when none is
 * stored, it creates a random UUID and saves it first.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

import com.fendaria.coresdk.cgmkit.devutils.InternalKey
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

internal suspend fun CoroutineScope.runInstanceIdCoroutine(service: IInternalKeysSettingsService): String {
    val value = service.getKeyValueWithNoFilter(InternalKey.ANONYMOUS_LOGIN_INSTANCE_ID.rawKey)

    return if (value == null) {
        val instanceId = UUID.randomUUID().toString()
        // Saving before returning lets later calls read back this same ID instead of generating a
        // new one.
        service.setKeyValueWithNoFilter(InternalKey.ANONYMOUS_LOGIN_INSTANCE_ID.rawKey, instanceId)
        instanceId
    } else {
        value
    }
}
