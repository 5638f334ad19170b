package com.fendaria.coresdk.cgmkit.sessionkeymanager

interface ISessionKeyManager {

    /**
     * Returns the current session keys.
     */
    suspend fun getSessionKeys(): SessionKeyData?

    /**
     * Requests new session keys, waiting at most [networkTimeoutMillis] for the network.
     */
    suspend fun refreshSessionKeys(networkTimeoutMillis: Long = DEFAULT_NETWORK_TIMEOUT_MILLIS): SessionKeyResult

    /**
     * Erases the stored session keys.
     */
    suspend fun deleteSessionKeys(): Boolean

    companion object {
        const val DEFAULT_NETWORK_TIMEOUT_MILLIS: Long = 16000
    }
}
