/*
 * Wraps a key-value DAO so that public callers cannot read, write or delete keys for which
 * isInternalKey is true, while the WithNoFilter variants reach every key. Every DAO call sits in a
 * try/catch: failures go to notifyDatabaseError and become null, an empty list, a BadData error or
 * a one-value placeholder flow. Successful single inserts and deletes are emitted on a shared flow
 * that internal observers collect through keyValueChangePublisher.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.devutils.isInternalKey
import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import kotlin.DeprecationLevel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

@Deprecated(message = """
    This has been deprecated for public usage and will not be accessible in future releases.
    Consider migrating to ISettingsService.
""", level = DeprecationLevel.WARNING)
class KeyValueDAOWrapper(
    val keyValueDAO: KeyValueDAO
) : PersistenceEventPublisher() {

    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends, and a collector that
     * subscribes late receives only the most recent change.
     */
    private val _keyValueChangePublisher = MutableSharedFlow<KeyValueUpdateInformation>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    suspend fun delete(key: String) {
        if (!key.isInternalKey()) {
            deleteWithNoFilter(key)
        }
    }

    suspend fun deleteAll(): DBError? {
        try {
            // This bulk delete publishes no change event, unlike the single-key delete.
            keyValueDAO.deleteAllNonInternalKeys()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            return DBError.BadData(e)
        }
        return null
    }

    internal suspend fun deleteAllWithNoFilter(): DBError? {
        try {
            keyValueDAO.deleteAll()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            return DBError.BadData(e)
        }
        return null
    }

    internal suspend fun deleteWithNoFilter(key: String) {
        try {
            keyValueDAO.delete(key)

            // The event is sent only after the DAO delete returns, so a failed delete publishes
            // nothing; it carries the key with an empty value.
            _keyValueChangePublisher.emit(
                KeyValueUpdateInformation(
                    operation = Operation.DELETE,
                    keyValue = KeyValue(key, "")
                )
            )
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    suspend fun getAll(): List<KeyValue> {
        try {
            return keyValueDAO.getAll()
                .filter { !it.key.isInternalKey() }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            return emptyList()
        }
    }

    fun getFlowValue(key: String): Flow<String?> {
        // The filter tests the requested key, not the emitted values, so for an internal key every
        // emission is dropped and the flow never emits; for any other key all values pass.
        return getFlowValueWithNoFilter(key)
            .filter { !key.isInternalKey() }
    }

    internal fun getFlowValueWithNoFilter(key: String): Flow<String?> {
        // The try covers only building the flow, so errors raised later while it is collected
        // reach the collector instead of this catch.
        try {
            return keyValueDAO.getFlowValue(key).distinctUntilChanged()
        } catch (e: Exception) {
            notifyDatabaseError(e)
            // On failure callers get a single empty string rather than null.
            return flow {
                emit("")
            }
        }
    }

    internal val keyValueChangePublisher: Flow<KeyValueUpdateInformation>
        get() = _keyValueChangePublisher.asSharedFlow()

    suspend fun getValue(key: String): String? {
        // An internal key returns null, just like a key that is absent.
        return if (!key.isInternalKey()) {
            getValueWithNoFilter(key)
        } else null
    }

    suspend fun getValueWithNoFilter(key: String): String? {
        return try {
            keyValueDAO.getValue(key)
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }

    suspend fun insert(keyValue: KeyValue) {
        if (!keyValue.key.isInternalKey()) {
            insertWithNoFilter(keyValue)
        }
    }

    internal suspend fun insertWithNoFilter(keyValue: KeyValue) {
        try {
            keyValueDAO.insert(keyValue)
            // Emitted only after a successful insert, tagged CREATE_OR_UPDATE because the same
            // call covers both cases.
            _keyValueChangePublisher.emit(
                KeyValueUpdateInformation(
                    operation = Operation.CREATE_OR_UPDATE,
                    keyValue = keyValue
                )
            )
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }
}
