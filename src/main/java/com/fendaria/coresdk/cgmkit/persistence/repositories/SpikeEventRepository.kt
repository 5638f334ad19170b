/*
 * Wraps the spike event DAO as the repository that the rest of the SDK calls, converting each
 * stored entity to a SpikeEvent on the way out and back on the way in. Every DAO call is wrapped
 * in a try block that reports the exception through the inherited notifyDatabaseError and returns
 * a neutral value. After a successful write, it emits on shared flows so that subscribers learn of
 * the change.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.coresdk.cgmkit.persistence.daos.SpikeEventDao
import com.fendaria.coresdk.cgmkit.persistence.entities.SpikeEventEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.ISpikeEventRepository
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class SpikeEventRepository internal constructor(
    private val spikeEventDao: SpikeEventDao
) : PersistenceEventPublisher(),
    ISpikeEventRepository {

    companion object {
        /**
         * Maps a stored row to the domain object. The signed Int transmitter time is reinterpreted
         * bit for bit as a UInt, so a stored -1294967296 comes back as 3000000000.
         */
        fun SpikeEventEntity.toData(): SpikeEvent {
            val entity = this
            return SpikeEvent(
                eventId = entity.eventId,
                recordedTime = entity.recordedTime,
                transmitterId = entity.transmitterId,
                glucoseReadingTimestamp = entity.glucoseReadingTimestamp,
                // The entity stores the transmitter time as a signed Int
                egvTxTime = entity.egvTxTime.toUInt(),
                lastUpdatedTime = entity.lastUpdatedTime,
                traceId = entity.traceId,
                spikeReason = entity.spikeReason,
                note = entity.note
            ).apply {
                // databaseRecordId is not a constructor argument, so it is copied after
                // construction. Without this step, the row identity would be lost on every read.
                databaseRecordId = entity.databaseRecordId
            }
        }

        /**
         * Mirrors toData. toInt wraps UInt values above Int.MAX_VALUE into negatives, and toData
         * restores them.
         */
        fun SpikeEvent.toEntity(): SpikeEventEntity {
            val data = this
            return SpikeEventEntity(
                eventId = data.eventId,
                recordedTime = data.recordedTime,
                transmitterId = data.transmitterId,
                glucoseReadingTimestamp = data.glucoseReadingTimestamp,
                egvTxTime = data.egvTxTime.toInt(),
                lastUpdatedTime = data.lastUpdatedTime,
                traceId = data.traceId,
                spikeReason = data.spikeReason,
                note = data.note
            ).apply {
                databaseRecordId = data.databaseRecordId
            }
        }
    }

    /**
     * Neither flow has replay or a buffer. emit suspends until every current collector takes the
     * value, and with no collectors the value is dropped.
     */
    private val latestSpikeEventsSharedFlow = MutableSharedFlow<List<SpikeEvent>>()
    private val updatedSpikeEventSharedFlow = MutableSharedFlow<Boolean>()

    override suspend fun fetch(startTime: Long, endTime: Long): List<SpikeEvent> {

        return try {
            return spikeEventDao.fetch(startTime, endTime).map { it.toData() }

        } catch (e: Exception) {
            // A failed read gives the same empty list as a range with no events. Only the
            // notifyDatabaseError call distinguishes the two cases.
            notifyDatabaseError(e)
            return emptyList()
        }
    }

    override suspend fun fetch(since: Long): List<SpikeEvent> {
        return try {
            return spikeEventDao.fetch(since).map { it.toData() }

        } catch (e: Exception) {
            notifyDatabaseError(e)
            return emptyList()
        }
    }

    override suspend fun fetch(eventId: String): SpikeEvent? {
        return try {
            return spikeEventDao.fetch(eventId)?.let { it.toData() }

        } catch (e: Exception) {
            notifyDatabaseError(e)
            return null
        }
    }

    override suspend fun deleteOlderThan(olderThan: Long): Boolean {

        return try {
            spikeEventDao.delete(olderThan)
            // A delete signals only the updated flow, because there is no new list to publish on
            // the latest flow.
            updatedSpikeEventSharedFlow.emit(true)
            true
        } catch (e: Exception) {
            notifyDatabaseError(e)
            return false
        }
    }

    override fun getLatestSpikeEventsFlow(): Flow<List<SpikeEvent>> = latestSpikeEventsSharedFlow

    override fun getUpdatedSpikeEventAsFlow(): Flow<Boolean> = updatedSpikeEventSharedFlow

    override suspend fun persist(spikeEvents: List<SpikeEvent>): Boolean {

        return try {
            val entities = spikeEvents.map { it.toEntity() }
            spikeEventDao.persist(entities)
            // Emits the caller's list as given rather than re-reading it from the database. Both
            // emits happen only after the DAO write succeeds.
            latestSpikeEventsSharedFlow.emit(spikeEvents)
            updatedSpikeEventSharedFlow.emit(true)
            true
        } catch (e: java.lang.Exception) {
            notifyDatabaseError(e)
            return false
        }
    }
}
