package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.model

/**
 * Represents a configuration for URLs that are used to communicate with the CLM and the UDP services.
 */
public data class SecureNetworkURLConfig(
    /**
     * The base URL to communicate with the CLM service.
     */
    public var clmProxyBaseURL: String,
    /**
     * The base URL to communicate with the UDP service.
     */
    public var udpBaseURL: String?
)
