package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.coresdk.cgmkit.systemservice.IInternalKeysSettingsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal object AuthManagerInstanceId {

    /**
     * To compute the instance ID, we need to:
     * -> Look for the ANONYMOUS_LOGIN_INSTANCE_ID value. If no value has been set, generate a new random UUID & store it
     * @return the instance ID that is stored (or was just saved)
     */
    internal fun computeInstanceId(): String {
        val keysSettingsService: IInternalKeysSettingsService = InjectedValues[IInternalKeysSettingsService::class]
        return runBlocking(Dispatchers.IO) {
            runInstanceIdCoroutine(keysSettingsService)
        }
    }
}
