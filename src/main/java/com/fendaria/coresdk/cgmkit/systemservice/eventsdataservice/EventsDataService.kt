/*
 * Turns the different kinds of health and diabetes records (user events, pen doses, pen events,
 * nutrition, workouts, aggregated activity, medication, spikes and sleep) into one
 * DisplayableEvent model, and sends create, read, save and delete calls to the repository that
 * owns each kind. At construction it starts a collector that merges every repository change flow,
 * wraps each change in an EventDataUpdateStatus and re-emits it on one shared flow for
 * subscribers. Repository calls run inside withContext on the injected scope's coroutine context,
 * the same scope that runs the collector. User event records use numeric Long ids, while the other
 * kinds use string ids, so string-based lookups parse the id only for user events.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.timeprovider.minus
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEvent
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IAggregatedActivityRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IMedicationEventRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.INutritionEventRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IPenDoseRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IPenEventRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.ISleepRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.ISpikeEventRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IWorkoutActivityRepository
import com.fendaria.coresdk.cgmkit.persistence.model.EventType
import com.fendaria.coresdk.cgmkit.persistence.repositories.IUserEventRepository
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge

/**
 * The scope is used twice: it runs the long-lived change collector started in init, and it
 * supplies the coroutine context for every suspend read, save and delete below.
 */
class EventsDataService(
    private val scope: CoroutineScope,
    internal val userEventRepository: IUserEventRepository,
    internal val penDoseRepository: IPenDoseRepository,
    internal val penEventRepository: IPenEventRepository,
    internal val nutritionEventRepository: INutritionEventRepository,
    internal val aggregatedActivityRepository: IAggregatedActivityRepository,
    internal val workoutActivityRepository: IWorkoutActivityRepository,
    internal val medicationEventRepository: IMedicationEventRepository,
    internal val spikeEventRepository: ISpikeEventRepository,
    internal val sleepRepository: ISleepRepository,
    internal val developerLogger: IDeveloperLogger
) : IEventsDataService {

    private companion object {
        const val TAG: String = ""
    }

    /**
     * Created with no replay and no extra buffer, so emit suspends until each current subscriber
     * has taken the value, and changes that arrive while nobody is subscribed are not kept for
     * later subscribers.
     */
    private val updatedEventsStatusFlow: MutableSharedFlow<EventDataUpdateStatus> = MutableSharedFlow()

    /**
     * Looked up again on every access rather than cached, so each getCurrentTime() call below is a
     * separate read and two reads in one method can return different instants.
     */
    private val timeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    /**
     * Runs once at construction and keeps collecting until the scope is cancelled, so the scope
     * must be active before the service is built or no change will ever reach the status flow.
     */
    init {
        // Forward every change reported by the repositories to the subscribers of the status flow
        scope.launch {
            // merge collects all sources at once, so emissions come out in arrival order, not in
            // the order the sources are listed, and a slow subscriber holds back every source
            // because emit below suspends.
            merge(
                userEventRepository.getCreatedEventsFlow(),
                userEventRepository.getUpdatedEventsFlow(),
                userEventRepository.getDeletedEventsFlow(),
                penDoseRepository.getUpdatedPenDoseFlow(),
                penEventRepository.updatedPenEventsFlow,
                nutritionEventRepository.getUpdatedNutritionEventFlow(),
                workoutActivityRepository.getUpdatedWorkoutActivityAsFlow(),
                aggregatedActivityRepository.getLatestAggregatedActivityAsFlow(),
                medicationEventRepository.getUpdatedMedicationEventFlow(),
                spikeEventRepository.getUpdatedSpikeEventAsFlow(),
                sleepRepository.getUpdatedSleepEventFlow(),
            ).collect { updatedEvent ->
                val displayableEvent = when (updatedEvent) {
                    is UserEventRecord -> updatedEvent.toDisplayableEvent()
                    is PenDose -> updatedEvent.toDisplayableEvent()
                    is PenEvent -> updatedEvent.toDisplayableEvent()
                    is NutritionEvent -> updatedEvent.toDisplayableEvent()
                    is WorkoutActivity -> updatedEvent.toDisplayableEvent()
                    is AggregatedActivity -> updatedEvent.toDisplayableEvent()
                    is MedicationEvent -> updatedEvent.toDisplayableEvent()
                    is SpikeEvent -> updatedEvent.toDisplayableEvent()
                    is SleepEvent -> updatedEvent.toDisplayableEvent()
                    else -> null
                }
                // Values of any type not matched above become null and are dropped here, so a new
                // repository flow only reaches subscribers once its type has a branch in the when.
                if (displayableEvent != null) {
                    updatedEventsStatusFlow.emit(EventDataUpdateStatus(displayableEvent))
                }
            }
        }
    }

    // Create a flow to emit updated event's status to its subscribers
    override fun getUpdatedEventsStatus(): Flow<EventDataUpdateStatus> =
        updatedEventsStatusFlow.filterNotNull()

    // Create a displayable event instance for the provided type
    override fun createDisplayableEvent(ofType: DisplayableEventType): DisplayableEvent? {
        // Adds a random Long to the current epoch time; Long addition wraps on overflow, so the id
        // can be any Long, negative ones included. This numeric id is used directly for user event
        // records and, through the UUID below, as the string id of the other kinds.
        val id = Random().nextLong() + timeProvider.getCurrentTime().epochTime
        // Built from two separate provider reads, one for the epoch time and one for the certainty
        // flag.
        val currentTime = CalculatedTime(timeProvider.getCurrentTime().epochTime, timeProvider.getCurrentTime().isCertain)
        // The most significant half is zero and the id fills the least significant half, so an id
        // of 255 gives "00000000-0000-0000-0000-0000000000ff".
        val uuid = UUID(0, id).toString()

        return when (ofType) {
            // A new meal is built as a NutritionEvent keyed by the UUID string rather than as a
            // user event record, which matches readDisplayableEvent, where MEAL is looked up in
            // the nutrition repository by string id.
            DisplayableEventType.MEAL -> {
                val event = NutritionEvent(
                    id = uuid,
                    eventTime = currentTime,
                    systemTime = currentTime,
                    timezoneOffset = currentTime,
                    originPlatform = SourcePlatform.Fendaria,
                    lastModifiedDeviceUTC = currentTime
                )
                DisplayableEvent.NutritionDisplayableEvent(event)
            }
            DisplayableEventType.ACTIVITY -> {
                // Positional arguments: the UUID string appears twice, and every time argument
                // gets the same creation instant.
                val event = WorkoutActivity(
                    uuid,
                    SourcePlatform.Fendaria,
                    "",
                    currentTime,
                    currentTime,
                    null,
                    true,
                    null, null, null, null, null, null, null, null, null, null, null, null,
                    currentTime,
                    currentTime,
                    0L,
                    uuid,
                    null
                )
                DisplayableEvent.WorkoutActivityDisplayableEvent(event)
            }
            DisplayableEventType.MEDICATION -> {
                val event = MedicationEvent(
                    uuid,
                    currentTime,
                    currentTime,
                    currentTime,
                    null,
                    null,
                    null,
                    true,
                    false,
                    "",
                    SourcePlatform.Fendaria,
                    null
                )
                DisplayableEvent.MedicationDisplayableEvent(event)
            }
            else -> {
                // A type with no associated EventType yields null here instead of an event. Types
                // that do have one become UserEventRecords keyed by the numeric id, whose string
                // form is what readDisplayableEvent and the id-based delete parse back with
                // toLongOrNull.
                val eventType = ofType.associatedEventType ?: return null
                val event = UserEventRecord(
                    id = id,
                    eventTime = timeProvider.getCurrentTime().epochTime,
                    isEventTimeCertain = timeProvider.getCurrentTime().isCertain,
                    eventType = eventType
                )
                event.toDisplayableEvent()
            }
        }
    }

    // Convert event record to displayable event based on its type
    internal fun UserEventRecord.toDisplayableEvent(): DisplayableEvent =
        when (eventType) {
            EventType.BLOOD_GLUCOSE -> DisplayableEvent.BloodGlucoseDisplayableEvent(
                this
            )

            EventType.INSULIN -> DisplayableEvent.InsulinManualDoseDisplayableEvent(
                this
            )

            EventType.MEAL -> DisplayableEvent.MealDisplayableEvent(this)
            EventType.NOTE -> DisplayableEvent.NoteDisplayableEvent(this)
        }

    internal fun AggregatedActivity.toDisplayableEvent(): DisplayableEvent.AggregatedActivityDisplayableEvent =
        DisplayableEvent.AggregatedActivityDisplayableEvent(this)

    /**
     * The dose's own doseTime is passed alongside the dose when building the displayable event.
     */
    internal fun PenDose.toDisplayableEvent(): DisplayableEvent.InsulinPenDoseDisplayableEvent =
        DisplayableEvent.InsulinPenDoseDisplayableEvent(this, doseTime)

    internal fun PenEvent.toDisplayableEvent(): DisplayableEvent.InsulinPenEventDisplayableEvent =
        DisplayableEvent.InsulinPenEventDisplayableEvent(this)

    internal fun MedicationEvent.toDisplayableEvent(): DisplayableEvent.MedicationDisplayableEvent =
        DisplayableEvent.MedicationDisplayableEvent(this)

    internal fun NutritionEvent.toDisplayableEvent(): DisplayableEvent.NutritionDisplayableEvent =
        DisplayableEvent.NutritionDisplayableEvent(this)

    internal fun SleepEvent.toDisplayableEvent(): DisplayableEvent.SleepDisplayableEvent =
        DisplayableEvent.SleepDisplayableEvent(this)

    internal fun SpikeEvent.toDisplayableEvent(): DisplayableEvent.SpikeDisplayableEvent =
        DisplayableEvent.SpikeDisplayableEvent(this)

    internal fun WorkoutActivity.toDisplayableEvent(): DisplayableEvent.WorkoutActivityDisplayableEvent =
        DisplayableEvent.WorkoutActivityDisplayableEvent(this)

    // Read a single displayable event with the provided type with the provided identifier
    override suspend fun readDisplayableEvent(ofType: DisplayableEventType, withId: String): DisplayableEvent? =
        withContext(scope.coroutineContext) {
            // DOSE, ACTIVITY, MEAL, MEDICATION and SPIKES are looked up by the string id as given.
            // A missing record returns null from the whole withContext block rather than throwing.
            when (ofType) {
                DisplayableEventType.DOSE -> {
                    val pen =
                        penDoseRepository.readOneByDoseUuidSync(withId) ?: return@withContext null
                    pen.toDisplayableEvent()
                }

                DisplayableEventType.ACTIVITY -> {
                    val activity = workoutActivityRepository.readOneWorkoutActivityByUuidSync(withId)
                        ?: return@withContext null
                    activity.toDisplayableEvent()
                }

                DisplayableEventType.MEAL -> {
                    val event = nutritionEventRepository.readOneSync(withId)
                        ?: return@withContext null
                    event.toDisplayableEvent()
                }

                DisplayableEventType.MEDICATION -> {
                    val medicationEvent = medicationEventRepository.readOneBySync(withId)
                        ?: return@withContext null
                    medicationEvent.toDisplayableEvent()
                }

                DisplayableEventType.SPIKES -> {
                    val spikeEvent = spikeEventRepository.readOneBySync(withId)
                        ?: return@withContext null
                    spikeEvent.toDisplayableEvent()
                }

                else -> {
                    // Every other type is treated as a user event with a numeric id: "42" reads
                    // record 42, while "abc" or a UUID string returns null without touching the
                    // repository.
                    val id = withId.toLongOrNull() ?: return@withContext null
                    val record = userEventRepository.readOneSync(id) ?: return@withContext null
                    record.toDisplayableEvent()
                }
            }
        }

    // Save a single displayable event
    override suspend fun saveDisplayableEvent(event: DisplayableEvent) {
        // Records in the user event repository are upserted, and every other handled kind is
        // passed to its repository's dataUpdated.
        withContext(scope.coroutineContext) {
            // Variants with no branch here, such as pen events, fall into the empty else and are
            // silently not saved.
            when (event) {
                is DisplayableEvent.BloodGlucoseDisplayableEvent -> {
                    userEventRepository.upsertSync(event.bloodGlucose)
                }

                is DisplayableEvent.InsulinManualDoseDisplayableEvent -> {
                    userEventRepository.upsertSync(event.insulin)
                }

                is DisplayableEvent.MealDisplayableEvent -> {
                    userEventRepository.upsertSync(event.meal)
                }

                is DisplayableEvent.NoteDisplayableEvent -> {
                    userEventRepository.upsertSync(event.note)
                }

                is DisplayableEvent.InsulinPenDoseDisplayableEvent -> {
                    penDoseRepository.dataUpdated(event.penDose)
                }

                is DisplayableEvent.NutritionDisplayableEvent -> {
                    nutritionEventRepository.dataUpdated(event.nutrition)
                }

                is DisplayableEvent.AggregatedActivityDisplayableEvent -> {
                    aggregatedActivityRepository.dataUpdated(event.aggregatedActivity)
                }

                is DisplayableEvent.WorkoutActivityDisplayableEvent -> {
                    workoutActivityRepository.dataUpdated(event.workoutActivity)
                }

                is DisplayableEvent.MedicationDisplayableEvent -> {
                    medicationEventRepository.dataUpdated(event.medication)
                }

                is DisplayableEvent.SpikeDisplayableEvent -> {
                    spikeEventRepository.dataUpdated(event.spike)
                }

                is DisplayableEvent.SleepDisplayableEvent -> {
                    sleepRepository.dataUpdated(event.sleep)
                }

                else -> {
                }
            }
        }
    }

    // Delete a single displayable event
    override suspend fun deleteDisplayableEvent(event: DisplayableEvent) {
        // Only the four user event variants are removed with deleteSync. Pen doses, nutrition and
        // medication go through markAsDeleted by their string id, and any other variant falls into
        // the empty else and is left untouched.
        withContext(scope.coroutineContext) {
            when (event) {
                is DisplayableEvent.BloodGlucoseDisplayableEvent -> {
                    userEventRepository.deleteSync(event.bloodGlucose)
                }

                is DisplayableEvent.InsulinManualDoseDisplayableEvent -> {
                    userEventRepository.deleteSync(event.insulin)
                }

                is DisplayableEvent.MealDisplayableEvent -> {
                    userEventRepository.deleteSync(event.meal)
                }

                is DisplayableEvent.NoteDisplayableEvent -> {
                    userEventRepository.deleteSync(event.note)
                }

                is DisplayableEvent.InsulinPenDoseDisplayableEvent -> {
                    // The pen dose is identified by its doseGuid, not by an id field.
                    penDoseRepository.markAsDeleted(event.penDose.doseGuid)
                }

                is DisplayableEvent.NutritionDisplayableEvent -> {
                    nutritionEventRepository.markAsDeleted(event.nutrition.id)
                }

                is DisplayableEvent.MedicationDisplayableEvent -> {
                    medicationEventRepository.markAsDeleted(event.medication.id)
                }

                else -> {
                }
            }
        }
    }

    // Delete a single displayable event with its type and identifier
    override suspend fun deleteDisplayableEvent(ofType: DisplayableEventType, withId: String) {
        // Mirrors the object-based delete for the string-id kinds: DOSE, MEAL and MEDICATION pass
        // the id straight to markAsDeleted.
        withContext(scope.coroutineContext) {
            when (ofType) {
                DisplayableEventType.DOSE -> {
                    penDoseRepository.markAsDeleted(withId)
                }

                DisplayableEventType.MEAL -> {
                    nutritionEventRepository.markAsDeleted(withId)
                }

                DisplayableEventType.MEDICATION -> {
                    medicationEventRepository.markAsDeleted(withId)
                }

                else -> {
                    // All other types are deleted as user events, so the id must parse as a Long;
                    // a non-numeric id makes the call a silent no-op.
                    val id = withId.toLongOrNull()
                    if (id != null) {
                        userEventRepository.deleteSync(id)
                    }
                }
            }
        }
    }

    // Read displayable events
    override suspend fun readDisplayableEvents(ofTypes: List<DisplayableEventType>, maxDataHistoryInMillis: Long): List<DisplayableEvent> {
        // Sets a window ending now. For example, maxDataHistoryInMillis = 86_400_000 reads the
        // last 24 hours, using the CalculatedTime minus operator for fromTime; toTime comes from a
        // second, later provider read.
        return readDisplayableEvents(
            ofTypes = ofTypes,
            fromTime = timeProvider.getCurrentTime() - maxDataHistoryInMillis,
            toTime = timeProvider.getCurrentTime()
        )
    }

    // Read displayable events between two times
    override suspend fun readDisplayableEvents(ofTypes: List<DisplayableEventType>, fromTime: CalculatedTime, toTime: CalculatedTime): List<DisplayableEvent> {
        return withContext(scope.coroutineContext) {
            // Results are appended type by type in the order of ofTypes and are not sorted by
            // time. A type listed twice is read twice and appears twice in the result.
            val events = mutableListOf<DisplayableEvent>()

            ofTypes.forEach { ofType ->
                when (ofType) {
                    // These two types add nothing to the result even when requested.
                    DisplayableEventType.ACTIVITY, DisplayableEventType.STEPS -> {}
                    DisplayableEventType.BLOOD_GLUCOSE, DisplayableEventType.CARBS, DisplayableEventType.INSULIN, DisplayableEventType.MEAL, DisplayableEventType.NOTE -> {
                        // Throws IllegalArgumentException if one of these types has no associated
                        // EventType, which would make the whole read fail rather than skip that
                        // type.
                        val eventType = requireNotNull(ofType.associatedEventType)
                        // All of these types are read from the user event repository, filtered by
                        // their EventType and the time window, and mapped through the exhaustive
                        // EventType conversion above.
                        events.addAll(userEventRepository.readBySync(eventType, fromTime, toTime).map { it.toDisplayableEvent() })
                    }
                    DisplayableEventType.DOSE -> {
                        events.addAll(penDoseRepository.readManySync(fromTime, toTime).map { dose ->
                            dose.toDisplayableEvent()
                        })
                    }
                    // WORKOUT_ACTIVITY, not ACTIVITY, is the type that reads workout records in
                    // this range query.
                    DisplayableEventType.WORKOUT_ACTIVITY -> {
                        events.addAll(workoutActivityRepository.readManySync(fromTime, toTime).map { activity ->
                            activity.toDisplayableEvent()
                        })
                    }
                    DisplayableEventType.SLEEP -> {
                        events.addAll(sleepRepository.readManySync(fromTime, toTime).map { sleep ->
                            sleep.toDisplayableEvent()
                        })
                    }
                    DisplayableEventType.NUTRITION -> {
                        events.addAll(nutritionEventRepository.readManySync(fromTime, toTime).map { nutrition ->
                            nutrition.toDisplayableEvent()
                        })
                    }
                    DisplayableEventType.SPIKES -> {
                        events.addAll(spikeEventRepository.readManySync(fromTime, toTime).map { spike ->
                            spike.toDisplayableEvent()
                        })
                    }
                    DisplayableEventType.MEDICATION -> {
                        events.addAll(medicationEventRepository.readManySync(fromTime, toTime).map { medication -> medication.toDisplayableEvent() })

                    }
                }
            }
            // An empty ofTypes, or a request for only ACTIVITY and STEPS, returns an empty list.
            events
        }
    }
}
