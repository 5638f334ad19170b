package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.api

import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.HttpRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model.SecureNetworkResult

/**
 * Represents a network client, typically used to make network requests.
 */
public interface INetworkClient {
    public suspend fun post(request: HttpRequest): SecureNetworkResult.NetworkResult?
}
