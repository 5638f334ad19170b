package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEvent
import kotlinx.coroutines.flow.Flow

/**
 * deletePenEvents has three overloads: a Long removes events whose lastUpdated is older than the
 * value and keeps newer ones, a String deletes by deviceId, and a PenManufacturer deletes by
 * manufacturer. fetchPenEvents(since) returns records in ascending order. fetchLatestPenEvent
 * orders on createdTime compared as a string. penEventsAsFlow and updatedPenEventsFlow may emit
 * null, so collectors must handle it.
 */
interface IPenEventRepository {
    /**
     * Insert list of PenEvents
     * @param[penEvents][List<PenEvent>] pen events to insert */
    suspend fun persistPenEvents(penEvents: List<PenEvent>): Boolean

    /**
     * Fetch all pen events linked to a dose.
     * */
    suspend fun fetchPenEventsByDoseId(doseId: String): List<PenEvent>

    /** Fetch pen events db query with no filters */
    suspend fun fetchPenEvents(): List<PenEvent>

    /** Delete pen events with a timestamp (lastUpdated) older than given */
    suspend fun deletePenEvents(since: Long): Boolean

    /** Find all pen events for specific pen named manufacturer */
    suspend fun fetchPenEvents(byManufacturer: PenManufacturer): List<PenEvent>

    /** Find all pen events for specific deviceId */
    suspend fun fetchPenEvents(byDeviceId: String): List<PenEvent>

    /** Find single pen event if it exists */
    suspend fun fetchPenEvent(byRecordId: String): PenEvent?

    /** Find the latest inserted pen event based on -> [createdTime] by string format */
    suspend fun fetchLatestPenEvent(): PenEvent?

    /** Delete all pen events filtered by manufacturer */
    suspend fun deletePenEvents(byManufacturer: PenManufacturer): Boolean

    /** Delete all pen events filtered by deviceId */
    suspend fun deletePenEvents(byDeviceId: String): Boolean

    /** Delete all pen events */
    suspend fun deleteAllPenEvents(): Boolean

    /** Fetch all pen events that were created since a specific timestamp inclusively. Events are to be loaded in asc order. */
    suspend fun fetchPenEvents(since: Long): List<PenEvent>

    /** Fetch all pen events for a specific start and end time */
    suspend fun fetchPenEvents(startTime: Long, endTime: Long): List<PenEvent>

    /** Observe latest pen event */
    val penEventsAsFlow: Flow<PenEvent?>

    /** Observe pen event updates */
    val updatedPenEventsFlow: Flow<Boolean?>
}
