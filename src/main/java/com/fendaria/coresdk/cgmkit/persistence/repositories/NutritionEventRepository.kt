/*
 * Wraps a nutrition-event DAO in suspend calls that convert between stored entities and domain
 * NutritionEvent objects. Every exception is caught, reported through notifyDatabaseError, and
 * replaced with a fallback: an empty list, null, false or a DBError. Successful writes are
 * announced on shared flows. An insert sends the new event, and a delete that finds a row sends
 * the removed event. Both also emit true on the update flow, as does deleteAll. The companion's
 * conversion helpers copy each field positionally and then carry databaseRecordId across
 * separately.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.daos.NutritionEventDao
import com.fendaria.coresdk.cgmkit.persistence.entities.NutritionEventEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.INutritionEventRepository
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class NutritionEventRepository(
    private val nutritionEventDao: NutritionEventDao
) : PersistenceEventPublisher(), INutritionEventRepository {
    /**
     * These flows are created with no replay or buffer, so emit suspends until current collectors
     * take the value. A value emitted while nobody is collecting is dropped.
     */
    private val deletedNutritionEventSharedFlow = MutableSharedFlow<NutritionEvent>()
    override val deletedNutritionEventFlow: Flow<NutritionEvent> = deletedNutritionEventSharedFlow

    private val updatedNutritionEventSharedFlow = MutableSharedFlow<Boolean>()
    override val updatedNutritionEventFlow: Flow<Boolean>
        get() = updatedNutritionEventSharedFlow

    private val insertedNutritionEventSharedFlow = MutableSharedFlow<NutritionEvent>()
    override val latestNutritionEventAsFlow: Flow<NutritionEvent>
        get() = insertedNutritionEventSharedFlow

    override suspend fun fetchNutritionEvents(startTime: Long, endTime: Long): List<NutritionEvent> {
        return try {
            nutritionEventDao.getEvents(startTime, endTime).map { it.toData() }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            listOf()
        }
    }

    override suspend fun fetchNutritionEvents(fromLastUpdatedTime: Long): List<NutritionEvent> {
        return try {
            nutritionEventDao.getEvents(fromLastUpdatedTime).map { it.toData() }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            listOf()
        }
    }

    override suspend fun delete(byEventId: String): Boolean {
        return try {
            // A missing event also counts as a successful delete
            nutritionEventDao.getEvent(byEventId)?.let {
                // The entity was read before deleting so the removed event can still be converted
                // and emitted after the row is gone.
                nutritionEventDao.delete(byEventId)
                deletedNutritionEventSharedFlow.emit(it.toData())
                updatedNutritionEventSharedFlow.emit(true)
            }
            // Reached both when the event was deleted and when no event had that id, so true alone
            // does not tell the caller a row existed.
            true
        } catch (e: Exception) {
            notifyDatabaseError(e)
            false
        }
    }

    override suspend fun deleteAllEvents(): DBError? {
        return try {
            // Unlike delete, this emits no per-event deletion notices, only the general update
            // signal.
            nutritionEventDao.deleteAll()
            updatedNutritionEventSharedFlow.emit(true)
            null
        } catch (exception: Exception) {
            notifyDatabaseError(exception)
            // The error is both published and returned; a null return means the wipe succeeded.
            DBError.BadData(exception)
        }
    }

    override suspend fun fetchNutritionEvent(byEventId: String): NutritionEvent? {
        return try {
            nutritionEventDao.getEvent(byEventId)?.let { it.toData() }
        } catch (e: Exception) {
            notifyDatabaseError(e)
            null
        }
    }


    override suspend fun insert(eventRecord: NutritionEvent) {
        return try {
            val eventEntity = eventRecord.toEntity()
            nutritionEventDao.insert(eventEntity)
            // The caller's record is emitted as passed in, without reading the stored row back.
            insertedNutritionEventSharedFlow.emit(eventRecord)
            updatedNutritionEventSharedFlow.emit(true)
        } catch (e: Exception) {
            // A failed insert only reaches notifyDatabaseError: nothing is emitted and the call
            // returns normally.
            notifyDatabaseError(e)
        }
    }

    companion object {
        fun NutritionEventEntity.toData() = NutritionEvent(
            eventId,
            startTime,
            endTime,
            creationDate,
            mealType,
            foodItem,
            fiber,
            carbsTotal,
            fatTotal,
            protein,
            calories,
            sugar,
            sourcePlatform,
            sourceId,
            sourceName,
            sourceVersion,
            metadata,
            lastUpdatedTime
        ).also {
            // databaseRecordId is not a constructor argument, so it is copied onto the built
            // object afterward.
            it.databaseRecordId = this.databaseRecordId
        }

        fun NutritionEvent.toEntity() = NutritionEventEntity(
            eventId,
            startTime,
            endTime,
            creationDate,
            mealType,
            foodItem,
            fiber,
            carbsTotal,
            fatTotal,
            protein,
            calories,
            sugar,
            sourcePlatform,
            sourceId,
            sourceName,
            sourceVersion,
            metadata,
            lastUpdatedTime
        ).also {
            // Same pattern in the other direction, so a round trip through toEntity and toData
            // keeps the record id.
            it.databaseRecordId = this.databaseRecordId
        }
    }
}
