package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType
import kotlinx.coroutines.flow.Flow

/**
 * Timestamps are in milliseconds. Overloads differ only by parameter type: deletePenDoses("a1")
 * deletes by deviceId, deletePenDoses(1000L) deletes everything older than 1000, and
 * deletePenDoses(PenManufacturer) deletes by manufacturer, so passing the wrong type silently
 * changes what is removed. The startTime/endTime fetch includes both ends.
 * fetchMostUpdatedPenDoses filters by lastUpdated rather than start time, so doses re-saved after
 * a scan are picked up. fetchLatestValidPenDoses returns a non-null PenDose, so an implementation
 * must return a dose or throw when nothing matches; byMedicationLong may be null.
 * deleteAllPenDoses returns a DBError while the other deletes return a Boolean.
 */
interface IPenDoseRepository {
    /**
     * Fetch all pen doses for specific interval between start and end timestamp inclusive.
     * Events are to be loaded in asc order by startTimestamp
     */
    suspend fun fetchPenDoses(startTime: Long, endTime: Long): List<PenDose>

    /** Find dose by id if it exists */
    suspend fun fetchPenDose(byDoseId: String): PenDose?

    /** Find inserted dose with the smallest {startTimeStampInMillis} if it exists */
    suspend fun fetchLatestPenDose(): PenDose?

    /** Find latest inserted dose with {startTimeStampInMillis} filtered by manufacturer if it exists */
    suspend fun fetchLatestPenDose(byManufacturer: PenManufacturer): PenDose?

    /** Fetch all pen doses created since the timestamp inclusive. Events are loaded asc order by [since] -> [Now] */
    suspend fun fetchPenDoses(since: Long): List<PenDose>

    /** Fetch all doses from persistence filtered by pen manufacturer */
    suspend fun fetchPenDoses(byManufacturer: PenManufacturer): List<PenDose>

    /** Fetch all pen doses filtered by deviceID  */
    suspend fun fetchPenDoses(byDeviceId: String): List<PenDose>

    /** Fetch all pen doses without any filter  */
    suspend fun fetchPenDoses(): List<PenDose>

    /** Delete all doses by name of the pen manufacturer */
    suspend fun deletePenDoses(byPenManufacturer: PenManufacturer): Boolean

    /** Delete single dose by doseId */
    suspend fun deletePenDose(byDoseId: String): Boolean

    /** Delete all pen doses by deviceId  */
    suspend fun deletePenDoses(byDeviceId: String): Boolean

    /** Insert list of doses */
    suspend fun persistPenDoses(penDoses: List<PenDose>): Boolean

    /**
     * Find most updated pen doses by lastUpdated were the last update was since the specific timeStamp.
     * Examples: after the scan and parsing of the pen, not all loaded doses are valid in order to save to
     * persistence. Thus, we check all pen doses that have lastUpdated from the latest inserted timeStamp.
     */
    suspend fun fetchMostUpdatedPenDoses(sinceLastUpdated: Long): List<PenDose>

    /**
     * Find the latest valid dose for the given pen manufacturer, device, medication and action type
     * up to the given dose time.
     */
    suspend fun fetchLatestValidPenDoses(
        byPenManufacturer: PenManufacturer,
        byDeviceId: String,
        byMedicationLong: String?,
        byActionType: InsulinActionType,
        untilDoseTime: Long
    ): PenDose

    /** Observe latest inserted pendose  */
    val latestPenDoseAsFlow: Flow<PenDose?>

    /** Observe latest deleted pendose  */
    val deletedPenDoseFlow : Flow<PenDose?>

    /** Observe latest updated pendose  */
    val updatedPenDoseFlow : Flow<Boolean?>

    /** Delete all doses  */
    suspend fun deleteAllPenDoses() : DBError

    /** Delete all doses older than the given timestamp.
     * @param[olderThanTimestampInMillis][Long] doses older than this timestamp are deleted
     */
    suspend fun deletePenDoses(olderThanTimestampInMillis: Long): Boolean

}
