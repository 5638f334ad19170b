package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.persistence.IObservableRepository
import com.fendaria.coresdk.cgmkit.persistence.Mockable
import com.fendaria.coresdk.cgmkit.persistence.ObservableRepository
import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.entities.GenericKeyValue
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Repository class for managing key-value data access.
 * Delegates Observers to an [IObservableRepository] instance.
 *
 * @property keyValueDAO the data access object for key-value entities.
 * @property observableRepository the observable repository instance delegated to.
 *
 * @see [KeyValue]
 */
@Mockable
class SyncableKeyValueRepository(
    val keyValueDAO: KeyValueDAO,
    private val observableRepository: IObservableRepository<KeyValue> = ObservableRepository()
) :
    PersistenceEventPublisher(), IObservableRepository<KeyValue> by observableRepository {

    override fun sendObserverDelete(item: KeyValue) {
        observableRepository.sendObserverDelete(item)
    }

    override fun sendObserverUpdate(item: KeyValue) {
        observableRepository.sendObserverUpdate(item)
    }

    private fun getTimeProvider(): ITimeProvider = InjectedValues.get(ITimeProvider::class)

    override fun addRepositoryDeleteObserver(observer: (KeyValue) -> Unit) = observableRepository.addRepositoryDeleteObserver(observer)
    override fun addRepositoryUpdateObserver(observer: (KeyValue) -> Unit) = observableRepository.addRepositoryUpdateObserver(observer)
    override fun removeRepositoryDeleteObserver(observer: (KeyValue) -> Unit) = observableRepository.removeRepositoryDeleteObserver(observer)
    override fun removeRepositoryUpdateObserver(observer: (KeyValue) -> Unit) = observableRepository.removeRepositoryUpdateObserver(observer)

    suspend fun delete(key: String) {
        try {
            keyValueDAO.delete(key)

            val deletedItem = KeyValue(key, "")
            sendObserverDelete(deletedItem)
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    suspend fun deleteAll(): DBError? = try {
        keyValueDAO.deleteAll()
        null
    } catch (e: Exception) {
        notifyDatabaseError(e)
        DBError.BadData(e)
    }

    /**
     * Retrieves a flow of values associated with the specified key.
     *
     * @param key the key to retrieve values for.
     * @param type the type of the values to retrieve.
     * @return a flow of values associated with the specified key, or a flow emitting null if the DAO could not be queried
     * or the stored value could not be parsed.
     *
     * @see [KeyValue.Companion.getFromJson]
     */
    fun <T> getFlowValue(key: String, type: Class<T>): Flow<T?> {
        return try {
            keyValueDAO.getFlowValue(key)
                .distinctUntilChanged()
                .map<String?, T?> { KeyValue.getFromJson(it, type) }
                .catch { e ->
                    if (e !is Exception) throw e
                    // As in getValue, a stored value that cannot be parsed yields null without reporting a database error.
                    if (e !is JsonSyntaxException) notifyDatabaseError(e)
                    emit(null)
                }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            return flow { emit(null) }
        }
    }

    /**
     * Retrieves the value associated with the specified [key] from the [keyValueDAO].
     *
     * @param key the key to retrieve the value for.
     * @param type the type of the value to retrieve.
     * @return the value associated with the specified key, or null if the value could not be retrieved.
     *
     * @see [KeyValue.Companion.getFromJson]
     */
    suspend fun <T> getValue(key: String, type: Class<T>): T? {
        return try {
            val json: String? = keyValueDAO.getValue(key)
            KeyValue.getFromJson(json, type)
        } catch (e: JsonSyntaxException) {
            // A stored value that cannot be parsed yields null without reporting a database error.
            null
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }

    /**
     * Inserts/Updates the [genericKeyValue] into the [keyValueDAO] after converting it to a [KeyValue].
     *
     * @param genericKeyValue the value to insert.
     * @param update whether to refresh the update time and notify the observers.
     */
    suspend fun insert(genericKeyValue: GenericKeyValue<*>, update: Boolean = true) =
        insert(genericKeyValue.toKeyValue(), update)

    /**
     * Inserts/Updates the [keyValue] into the [keyValueDAO].
     * If the [update] flag is true, its update time is set to the current time and
     * it is also sent to the observers.
     *
     * @param keyValue the [KeyValue] to insert into the DAO.
     * @param update whether to refresh the update time and notify the observers.
     */
    internal suspend fun insert(keyValue: KeyValue, update: Boolean = true) {
        try {
            if (update) {
                keyValue.updateLastUpdateTime(timeProvider = getTimeProvider())
            }

            keyValueDAO.insert(keyValue)

            if (update) {
                sendObserverUpdate(keyValue)
            }
        } catch (e: Exception) {
            notifyDatabaseError(e)
        }
    }

    suspend fun triggerRetry() {
        keyValueDAO.getAll()
            .filter { it.needsSync() }
            .forEach { item -> sendObserverUpdate(item) }
    }
}
