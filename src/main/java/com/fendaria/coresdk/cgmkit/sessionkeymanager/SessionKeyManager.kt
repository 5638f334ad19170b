/*
 * Keeps one set of session keys in memory, mirrored in a repository, and fetches new ones from a
 * provider. Keys are loaded from the repository once, blocking, when the manager is built. Reads,
 * deletes and the start of a refresh all share one mutex. Callers that arrive while a refresh is
 * still active await that same deferred instead of starting another fetch.
 */
package com.fendaria.coresdk.cgmkit.sessionkeymanager

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.cloudcomms.securenetworking.networking.SecureNetworkManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SessionKeyManager internal constructor(
    private val developerLogger: IDeveloperLogger,
    private val sessionKeyRepo: ISessionKeyManagerRepository,
    private val sessionKeyProvider: ISessionKeyProvider,
    private val coroutineScope: CoroutineScope,
) : ISessionKeyManager {

    /**
     * Builds a PKISessionKeyProvider over the given network manager, while the internal
     * constructor accepts any ISessionKeyProvider.
     */
    constructor(
        developerLogger: IDeveloperLogger,
        sessionKeyRepo: ISessionKeyManagerRepository,
        secureNetworkManager: SecureNetworkManager,
        coroutineScope: CoroutineScope,
    ) : this(
        developerLogger = developerLogger,
        sessionKeyRepo = sessionKeyRepo,
        sessionKeyProvider = PKISessionKeyProvider(
            developerLogger,
            secureNetworkManager
        ),
        coroutineScope = coroutineScope,
    )

    internal companion object {
        private const val TAG = ""
        // This request slot and the mutex live in the companion, so every SessionKeyManager
        // instance shares them.
        private var activeSessionKeyRequest: Deferred<SessionKeyResult>? = null
        private val mutex = Mutex()
    }

    /**
     * Blocks the constructing thread until the repository answers, and a null answer leaves the
     * manager without keys.
     */
    internal var sessionKeys: SessionKeyData? = runBlocking {
        mutex.withLock {
            sessionKeyRepo.getSessionKeyData().also {
                developerLogger.i(TAG, it?.let { value -> "" + value.sessionId } ?: "")
            }
        }
    }
        private set

    override suspend fun getSessionKeys(): SessionKeyData? {
        return mutex.withLock {
            sessionKeys
        }
    }

    /**
     * Deletes the session keys from in-memory storage and removes them from the database
     */
    override suspend fun deleteSessionKeys(): Boolean = mutex.withLock {
        sessionKeys = null // Clear in-memory storage
        // Returns the repository's result, and the in-memory copy is already null even when that
        // result is false.
        sessionKeyRepo.clearSessionKeyData() // Clear database storage
    }

    override suspend fun refreshSessionKeys(networkTimeoutMillis: Long): SessionKeyResult {
        // Only picking or starting the request is locked, and await runs after release, so a slow
        // fetch does not block the other methods.
        return mutex.withLock {
            // Reuse a request that is still running, otherwise start a new one
            activeSessionKeyRequest?.takeIf { it.isActive } ?: coroutineScope.async {
                val sessionId = UUID.randomUUID()
                // Keeps the stored hardware id across refreshes and makes a random one only when
                // no keys are held.
                val hardwareId = sessionKeys?.hardwareId ?: UUID.randomUUID()
                var result = sessionKeyProvider.fetchSessionKeys(sessionId, hardwareId, networkTimeoutMillis)
                try {
                    if (result is SessionKeyResult.Success) {
                        // Saving before assigning means a DBError leaves the in-memory keys
                        // unchanged and turns the result into a Persistence error.
                        sessionKeyRepo.saveSessionKeyData(result.sessionKeys)
                        sessionKeys = result.sessionKeys
                        developerLogger.i(
                            TAG,
                            "" + sessionKeys?.sessionId
                        )
                    } else if (result is SessionKeyResult.Error) {
                        developerLogger.e(TAG, result.type.name + "" + result.message)
                    }
                } catch (
                    @Suppress("PrintStackTrace") error: DBError
                ) {
                    val persistenceError = SessionKeyResult.Error(
                        SessionKeyResult.ErrorType.Persistence,
                        error,
                        error.message
                    )
                    result = persistenceError
                    developerLogger.e(
                        TAG,
                        persistenceError.type.name + "" + persistenceError.message
                    )
                }
                // Clears the slot so the next refresh starts a new fetch.
                activeSessionKeyRequest = null
                result
            }.also { activeSessionKeyRequest = it }
        }.await()
    }
}
