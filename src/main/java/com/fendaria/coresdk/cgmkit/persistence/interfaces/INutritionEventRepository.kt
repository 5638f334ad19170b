package com.fendaria.coresdk.cgmkit.persistence.interfaces

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import kotlinx.coroutines.flow.Flow

/**
 * insert returns nothing, while delete returns a Boolean and deleteAllEvents a DBError.
 * fetchNutritionEvents(fromLastUpdatedTime) filters by last update time but sorts by start time,
 * so the results need not be in update order. updatedNutritionEventFlow may emit null.
 */
interface INutritionEventRepository {
    /** ##### Insert nutrition event ##### */
    suspend fun insert(eventRecord: NutritionEvent)

    /** ##### Delete nutrition event by id ##### */
    suspend fun delete(byEventId: String): Boolean

    /** ##### Delete all nutrition events ##### */
    suspend fun deleteAllEvents(): DBError?

    /** ##### Fetch nutrition event by id ##### */
    suspend fun fetchNutritionEvent(byEventId: String): NutritionEvent?

    /**
     * Fetch all nutrition events that were last updated since a specific timestamp inclusively.
     * Events are to be loaded in asc order by start time {@timestamp} -> Now
     */
    suspend fun fetchNutritionEvents(fromLastUpdatedTime: Long): List<NutritionEvent>

    /** Fetch all nutrition events for a specific start and end time  */
    suspend fun fetchNutritionEvents(startTime: Long, endTime: Long): List<NutritionEvent>

    /** Emit latest inserted nutrition event*/
    val latestNutritionEventAsFlow: Flow<NutritionEvent?>

    /** Emit deleted nutrition event */
    val deletedNutritionEventFlow: Flow<NutritionEvent?>

    /** Emit flow event when a nutrition event is updated*/
    val updatedNutritionEventFlow: Flow<Boolean?>
}
