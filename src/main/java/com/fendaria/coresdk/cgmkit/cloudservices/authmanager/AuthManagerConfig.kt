package com.fendaria.coresdk.cgmkit.cloudservices.authmanager

/**
 * Holds configuration needed by AuthManager
 *
 * @param clientId the Client ID related to the OAuth server
 * @param clientSecret the corresponding Client Secret related to the OAuth server
 * @param redirectUrl the optional redirect URL used for the OAuth exchange
 * @param refreshTokenUrl the URL used to refresh tokens
 */
data class AuthManagerConfig(val clientId: String, val clientSecret: String, val redirectUrl: String?, val refreshTokenUrl: String)
