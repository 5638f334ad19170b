package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.MedicationEvent
import kotlinx.coroutines.flow.Flow

/**
 * The range fetch includes startTime and excludes endTime, so windows 0..1000 and then 1000..2000
 * never return the same event twice. updatedMedicationEventFlow emits only a Boolean, so observers
 * must fetch again to see what changed.
 */
interface IMedicationEventRepository {

    /** Insert medication event */
    suspend fun insert(medicationEvent: MedicationEvent): Boolean

    /** Delete medication event by id */
    suspend fun delete(byEventId: String): Boolean

    /** Fetch medication event by id */
    suspend fun fetchMedicationEvent(byEventId: String): MedicationEvent?

    /** ##### Fetch all  medication events since a specific timestamp inclusive. ascending order {@since} -> Now #### */
    suspend fun fetchMedicationEvents(since: Long): List<MedicationEvent>

    /** ##### Fetch all medication events with specific start and end timestamp with following condition ####
     *
     * @param[startTime]  >=
     * @param[endTime]    <*/
    suspend fun fetchMedicationEvents(startTime: Long, endTime: Long): List<MedicationEvent>

    /** Emit latest inserted medication event*/
    val latestMedicationEventFlow: Flow<MedicationEvent?>

    /** Emit deleted medication event */
    val deletedMedicationEventFlow: Flow<MedicationEvent?>

    /** Emit flow event when a medication event is updated*/
    val updatedMedicationEventFlow: Flow<Boolean?>
}
