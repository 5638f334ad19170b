package com.fendaria.coresdk.cgmkit.sessionkeymanager

import java.util.UUID

// Missing from the first commit: written from its implementation (PKISessionKeyProvider) and SessionKeyManager.
/** Requests new session keys for a session of this hardware id. */
interface ISessionKeyProvider {
    suspend fun fetchSessionKeys(sessionId: UUID, hardwareId: UUID, timeoutMillis: Long): SessionKeyResult
}
