/*
 * Represents a settings sync outcome: data on success, or a missing-condition cause when no sync
 * happens.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult

sealed class SettingsSyncResult<out T> {
    data class Success<out T>(val data: T) : SettingsSyncResult<T>()
    data class NoSync<out T>(val cause: SettingsSyncMissingCondition) : SettingsSyncResult<T>()

    /**
     * Keeping the error on the base class lets callers read it without matching on the subtype.
     */
    sealed class ShareApiError<T>(val error: SecureNetworkingResult.Error) : SettingsSyncResult<T>() {
        class ServerError<T>(error: SecureNetworkingResult.Error) : ShareApiError<T>(error)

    }
}
