/*
 * Outcome of a session key request: Success carries the keys, and Error carries an ErrorType with
 * an optional cause and message.
 */
package com.fendaria.coresdk.cgmkit.sessionkeymanager

/** Outcome of a session key request. */
sealed class SessionKeyResult {
    data class Success(val sessionKeys: SessionKeyData) : SessionKeyResult()

    data class Error(val type: ErrorType, val cause: Throwable?, val message: String?) : SessionKeyResult()

    enum class ErrorType {
        Authentication,
        Networking,
        Persistence,
        Processing,
        Timeout,
    }
}
