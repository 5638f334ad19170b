/*
 * Closed result of a named-values call: data on success, the missing condition when no sync
 * happened, or a wrapped networking error.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult

internal sealed class NamedValuesResult<T> {
    data class Success<T>(val data: T) : NamedValuesResult<T>()

    data class NoSync<T>(val cause: NamedValuesMissingCondition) : NamedValuesResult<T>()

    /**
     * ServerError, its sole subtype, passes its error straight to this base.
     */
    sealed class ShareApiError<T>(val error: SecureNetworkingResult.Error) : NamedValuesResult<T>() {
        class ServerError<T>(error: SecureNetworkingResult.Error) : ShareApiError<T>(error)
    }
}
