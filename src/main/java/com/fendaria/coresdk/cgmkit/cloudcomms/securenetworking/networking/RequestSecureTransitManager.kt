package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.Endpoint
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult

// Missing from the first commit: the calls InsightsManager and AppInstanceTokenManager make. Its implementation
// (the signed-message transport) is not in the first commit.
/** Sends a request body to a cloud endpoint through secure networking. */
interface RequestSecureTransitManager {
    suspend fun getSecureNetworkingResult(
        endpoint: Endpoint,
        body: String,
        shouldRetryApiCall: Boolean = false
    ): SecureNetworkingResult

    suspend fun getSecureNetworkingResult(
        endpoint: Endpoint,
        body: ByteArray,
        shouldRetryApiCall: Boolean = false
    ): SecureNetworkingResult
}
