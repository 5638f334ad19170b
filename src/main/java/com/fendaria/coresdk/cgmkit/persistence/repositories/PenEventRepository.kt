/*
 * Stores PenEvent values as PenEventEntity rows through PenEventDao, using the file-level toData
 * and toEntity to convert between them. Reads go through read or readList, which report a failure
 * to the listener and then give null or an empty list. Writes go through changed, which also
 * announces success on updatedPenEventsFlow. Beyond the DAO, the shared flow is the only state the
 * class holds, and only collectors subscribed when a write ends see its signal.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEvent
import com.fendaria.coresdk.cgmkit.persistence.daos.PenEventDao
import com.fendaria.coresdk.cgmkit.persistence.entities.PenEventEntity
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventPublisher
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IPenEventRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

// Missing from the first commit: written from its interface and CgmCore over PenEventDao, in the pattern of
// NutritionEventRepository (a failed call is reported to the listener; a change is announced on updatedPenEventsFlow).
class PenEventRepository internal constructor(
    private val penEventDao: PenEventDao
) : PersistenceEventPublisher(), IPenEventRepository {

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the value, and the value is dropped when there is no collector.
     */
    private val updatedPenEventsSharedFlow = MutableSharedFlow<Boolean?>()

    /**
     * Each access builds a new mapped flow over the DAO's latest-event flow, and a null row maps
     * to null.
     */
    override val penEventsAsFlow: Flow<PenEvent?>
        get() = penEventDao.fetchLatestPenEventAsFlow().map { it?.toData() }

    override val updatedPenEventsFlow: Flow<Boolean?>
        get() = updatedPenEventsSharedFlow

    override suspend fun persistPenEvents(penEvents: List<PenEvent>): Boolean =
        changed { penEventDao.persistPenEvents(penEvents.map { it.toEntity() }) }

    override suspend fun fetchPenEventsByDoseId(doseId: String): List<PenEvent> =
        readList { penEventDao.fetchPenEventsByDoseId(doseId) }

    override suspend fun fetchPenEvents(): List<PenEvent> = readList { penEventDao.fetchPenEvents() }

    override suspend fun deletePenEvents(since: Long): Boolean = changed { penEventDao.deletePenEventsOlderThan(since) }

    override suspend fun fetchPenEvents(byManufacturer: PenManufacturer): List<PenEvent> =
        readList { penEventDao.fetchPenEvents(byManufacturer) }

    override suspend fun fetchPenEvents(byDeviceId: String): List<PenEvent> =
        readList { penEventDao.fetchPenEvents(byDeviceId) }

    override suspend fun fetchPenEvent(byRecordId: String): PenEvent? =
        read { penEventDao.fetchPenEvent(byRecordId)?.toData() }

    override suspend fun fetchLatestPenEvent(): PenEvent? = read { penEventDao.fetchLatestPenEvent()?.toData() }

    override suspend fun deletePenEvents(byManufacturer: PenManufacturer): Boolean =
        changed { penEventDao.deletePenEvents(byManufacturer) }

    override suspend fun deletePenEvents(byDeviceId: String): Boolean = changed { penEventDao.deletePenEvents(byDeviceId) }

    override suspend fun deleteAllPenEvents(): Boolean = changed { penEventDao.deleteAllPenEvents() }

    /**
     * Only this list is re-sorted, ascending by event epoch time after mapping; the other fetches
     * keep the DAO's order.
     */
    override suspend fun fetchPenEvents(since: Long): List<PenEvent> =
        readList { penEventDao.fetchPenEvents(since) }.sortedBy { it.eventTime.epochTime }

    override suspend fun fetchPenEvents(startTime: Long, endTime: Long): List<PenEvent> =
        readList { penEventDao.fetchPenEvents(startTime, endTime) }

    /**
     * A failed block returns false without emitting. Any block that does not throw emits true,
     * even when no row changed, and the caller resumes only after that emit, so it waits on slow
     * collectors.
     */
    private suspend inline fun changed(block: () -> Unit): Boolean {
        read(block) ?: return false
        updatedPenEventsSharedFlow.emit(true)
        return true
    }

    /**
     * A failure and an empty result both give an empty list here; only the listener sees the
     * difference.
     */
    private inline fun readList(block: () -> List<PenEventEntity>): List<PenEvent> =
        read { block().map { it.toData() } } ?: emptyList()

    /**
     * Shared by changed and readList. On success a Unit result is non-null, which is how changed
     * tells success from failure.
     */
    private inline fun <T> read(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        notifyDatabaseError(e)
        null
    }
}

/**
 * Each stored time and its certainty column rebuild one CalculatedTime. Communication time stays
 * null when its column is null, and its certainty is then ignored.
 */
internal fun PenEventEntity.toData(): PenEvent = PenEvent(
    recordID = recordID,
    deviceID = deviceID,
    eventName = eventName,
    eventDescription = eventDescription,
    eventType = eventType,
    medication = medication,
    medicationLong = medicationLong,
    medicationType = medicationType,
    deviceManufacturer = deviceManufacturer,
    deviceModel = deviceModel,
    deviceFirmwareVersion = deviceFirmwareVersion,
    deviceHardwareVersion = deviceHardwareVersion,
    deviceSoftwareVersion = deviceSoftwareVersion,
    eventTime = CalculatedTime(eventTime, eventTimeCertainty),
    communicationTime = communicationTime?.let { CalculatedTime(it, communicationTimeCertainty) },
    recordedTime = CalculatedTime(recordedTime, recordedTimeCertainty),
    metaData = metaData,
    doseID = doseID,
    manufacturerInfo = manufacturerInfo
)

/**
 * With no communication time, its certainty column is stored as false. recordID is copied from the
 * event as is.
 */
internal fun PenEvent.toEntity(): PenEventEntity = PenEventEntity(
    deviceID = deviceID,
    eventName = eventName,
    eventDescription = eventDescription,
    eventType = eventType,
    medication = medication,
    medicationLong = medicationLong,
    medicationType = medicationType,
    deviceManufacturer = deviceManufacturer,
    deviceModel = deviceModel,
    deviceFirmwareVersion = deviceFirmwareVersion,
    deviceHardwareVersion = deviceHardwareVersion,
    deviceSoftwareVersion = deviceSoftwareVersion,
    eventTime = eventTime.epochTime,
    eventTimeCertainty = eventTime.isCertain,
    communicationTime = communicationTime?.epochTime,
    communicationTimeCertainty = communicationTime?.isCertain ?: false,
    recordedTime = recordedTime.epochTime,
    recordedTimeCertainty = recordedTime.isCertain,
    metaData = metaData,
    doseID = doseID,
    manufacturerInfo = manufacturerInfo,
    recordID = recordID
)
