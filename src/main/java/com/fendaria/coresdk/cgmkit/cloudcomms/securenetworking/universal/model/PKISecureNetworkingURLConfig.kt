/*
 * Holds two nullable base URLs and an optional token URL, all mutable.
 */
package com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.universal.model

/**
 * Callers must pass both base URLs, though either may be null; only the token URL defaults to
 * null.
 */
data class PKISecureNetworkingURLConfig(
    var udpBaseURL: String?,
    var gcsBaseURL: String?,
    var appInstanceTokenURL: String? = null,
)
