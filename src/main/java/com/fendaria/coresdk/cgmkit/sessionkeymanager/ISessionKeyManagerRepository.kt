package com.fendaria.coresdk.cgmkit.sessionkeymanager

// Missing from the first commit: written from its implementation (SessionKeyManagerRoomRepository) and SessionKeyManager.
/** Stores the current session keys. */
interface ISessionKeyManagerRepository {
    suspend fun getSessionKeyData(): SessionKeyData?

    suspend fun saveSessionKeyData(sessionKeyData: SessionKeyData)

    /** Deletes the stored keys; true when that succeeded. */
    suspend fun clearSessionKeyData(): Boolean
}
