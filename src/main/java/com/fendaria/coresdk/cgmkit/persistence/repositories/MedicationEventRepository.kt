/*
 * Wraps the medication event DAO so callers work with MedicationEvent objects, converting to and
 * from MedicationEventEntity through the companion's extension functions. Each DAO call is
 * guarded: an exception is passed to notifyDatabaseError and turned into an empty list, null or
 * false. Successful inserts and deletes publish the affected event on a shared flow and then emit
 * true on the update flow. These flows have no replay, so a collector sees only what is emitted
 * after it subscribes.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.MedicationEventDao
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationEventEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IMedicationEventRepository
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.MedicationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class MedicationEventRepository(private val medicationEventDao: MedicationEventDao) : PersistenceEventPublisher(), IMedicationEventRepository {

    /**
     * Both time bounds go to the DAO unchanged; a failed query and a range with no events both
     * return an empty list.
     */
    override suspend fun fetchMedicationEvents(startTime: Long, endTime: Long): List<MedicationEvent> {
        return try {
            medicationEventDao.getEvents(startTime,endTime).map { it.toData() }
        } catch (loadException: Exception) {
            notifyDatabaseError(loadException)
            emptyList()
        }
    }
    override suspend fun fetchMedicationEvents(since: Long): List<MedicationEvent> {
        return try {
            medicationEventDao.getEvents(since).map { it.toData() }
        } catch (loadException: Exception) {
            notifyDatabaseError(loadException)
            emptyList()
        }
    }

    override suspend fun fetchMedicationEvent(byEventId: String): MedicationEvent? {
        return try {
            // Yields null both when no row has this id and when the query throws.
            medicationEventDao.getEvent(byEventId)?.let { it.toData() }
        } catch (loadException: Exception) {
            notifyDatabaseError(loadException)
            null
        }
    }
    /**
     * Built with default settings, so there is no replay or extra buffer, and emit suspends until
     * every current subscriber has taken the value.
     */
    private val deletedMedicationEventSharedFlow: MutableSharedFlow<MedicationEvent?> = MutableSharedFlow()
    private val updatedMedicationEventSharedFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    private val insertedMedicationEvent: MutableSharedFlow<MedicationEvent?> = MutableSharedFlow()

    override val deletedMedicationEventFlow: Flow<MedicationEvent?> = deletedMedicationEventSharedFlow
    override val latestMedicationEventFlow: Flow<MedicationEvent?> = insertedMedicationEvent
    override val updatedMedicationEventFlow: Flow<Boolean?> = updatedMedicationEventSharedFlow

    /**
     * Both flows are emitted only after the DAO insert returns, so subscribers are notified only
     * of stored rows.
     */
    override suspend fun insert(medicationEvent: MedicationEvent): Boolean {
        return try {
            medicationEventDao.insert(medicationEvent.toEntity())
            insertedMedicationEvent.emit(medicationEvent)
            updatedMedicationEventSharedFlow.emit(true)
            true
        } catch (deleteException: Exception) {
            notifyDatabaseError(deleteException)
            false
        }
    }


    /**
     * The row is read before deleting so the full event can be published on the deleted-event flow
     * afterwards.
     */
    override suspend fun delete(byEventId: String): Boolean {
        return try {
            // Returns false when no event with this id exists
            medicationEventDao.getEvent(byEventId)?.let {
                medicationEventDao.delete(byEventId)
                deletedMedicationEventSharedFlow.emit(it.toData())
                updatedMedicationEventSharedFlow.emit(true)
                true
            } ?: false
        } catch (deleteException: Exception) {
            notifyDatabaseError(deleteException)
            false
        }
    }




    companion object {

        /**
         * Arguments are positional, so their order must match the MedicationEvent constructor;
         * databaseRecordId is copied separately because the constructor does not take it.
         */
        fun MedicationEventEntity.toData(): MedicationEvent {
            return MedicationEvent(eventId, lastUpdatedTime,medicationEventTime,creationTime,dose,deliveryType,genericName,isCurated,isCustomDose,medicationName,sourcePlatform,notes).apply {
                databaseRecordId = this@toData.databaseRecordId
            }
        }
        /**
         * Mirror of toData, including the separate copy of databaseRecordId.
         */
        fun MedicationEvent.toEntity(): MedicationEventEntity {
            return MedicationEventEntity(eventId, lastUpdatedTime,medicationEventTime,creationTime,dose,deliveryType,genericName,isCurated,isCustomDose, medicationName,sourcePlatform,notes).apply {
                databaseRecordId = this@toEntity.databaseRecordId
            }
        }
    }

}
