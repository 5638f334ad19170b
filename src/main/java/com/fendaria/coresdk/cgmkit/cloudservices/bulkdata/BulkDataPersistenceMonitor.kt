/*
 * Watches the database's event repositories and hands their records to a bulk data collector. The
 * constructor starts one coroutine per repository flow on the given scope. Each coroutine collects
 * with a loader collector that is given this monitor, and through it the collectors reach the
 * conversion functions and bulkDataCollector. Each conversion stamps the record with the current
 * universal time, read through InjectedValues at the moment of conversion. The collections run
 * until the scope is cancelled.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import app.loader.AggregatedActivityFlowCollector
import app.loader.MedicationEventDeletionCollector
import app.loader.MedicationEventFlowCollector
import app.loader.NutritionEventCollector
import app.loader.NutritionEventDeletionCollector
import app.loader.SpikeEventListFlowCollector
import app.loader.WorkoutActivityCollector
import app.loader.WorkoutDeletionCollector
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataAggregatedActivity
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataDiscreteSleep
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataMedicationEvent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataNutritionEvent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataSleepEvent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataSpikeEvent
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BulkDataWorkoutActivity
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.RecordStatus
import com.fendaria.coresdk.cgmkit.dexlog.DeveloperLogger
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.DiscreteSleep
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.persistence.CgmKitRoomDatabase
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.MedicationEvent
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import com.fendaria.coresdk.cgmkit.utils.JsonHelper
import com.fendaria.coresdk.cgmkit.utils.formatDisplayTime
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// Missing from the first commit: written from its callers, BulkDataManager (which builds it with itself as the
// collector) and the app.loader flow collectors, which hand each record they collect to [bulkDataCollector] through
// the converters below. It starts those collectors on the event repositories' flows: new and changed records go as
// Updated, deleted ones as Deleted, stamped with the universal time they were handed on.
class BulkDataPersistenceMonitor(
    coroutineScope: CoroutineScope,
    internal val bulkDataCollector: IBulkDataCollector,
    database: CgmKitRoomDatabase,
    shouldLogUserCalibrationEvents: Boolean,
    eventLogger: IEventLogger,
    developerLogger: DeveloperLogger,
) {
    /**
     * A getter, not a stored field: it looks up InjectedValues on every read, so a provider
     * registered after this monitor was built is still used.
     */
    internal val universalTimeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    /**
     * The eight launches return at once and run independently. A slow collector on one flow does
     * not hold up the others, and nothing orders records across flows: an update and a deletion of
     * the same event can reach the collector in either order.
     */
    init {
        // Elements reach this collector unfiltered, as they do for the nutrition and spike flows;
        // the medication and workout flows drop nulls first.
        coroutineScope.launch {
            database.aggregatedActivityRepository.latestAggregatedActivityAsFlow
                .collect(AggregatedActivityFlowCollector(this@BulkDataPersistenceMonitor))
        }
        // filterNotNull drops null emissions, so the collector only ever receives medication
        // events.
        coroutineScope.launch {
            database.medicationEventRepository.latestMedicationEventFlow.filterNotNull()
                .collect(MedicationEventFlowCollector(this@BulkDataPersistenceMonitor))
        }
        // Deletions have their own flow and coroutine, separate from updates of the same kind.
        coroutineScope.launch {
            database.medicationEventRepository.deletedMedicationEventFlow.filterNotNull()
                .collect(MedicationEventDeletionCollector(this@BulkDataPersistenceMonitor))
        }
        // The collector's type argument is given explicitly as NutritionEvent.
        coroutineScope.launch {
            database.nutritionEventRepository.latestNutritionEventAsFlow
                .collect(NutritionEventCollector<NutritionEvent>(this@BulkDataPersistenceMonitor))
        }
        coroutineScope.launch {
            database.nutritionEventRepository.deletedNutritionEventFlow
                .collect(NutritionEventDeletionCollector<NutritionEvent>(this@BulkDataPersistenceMonitor))
        }
        // This flow emits whole lists of spike events, and the list collector receives each list
        // in full.
        coroutineScope.launch {
            database.spikeEventRepository.getLatestSpikeEventsFlow()
                .collect(SpikeEventListFlowCollector(this@BulkDataPersistenceMonitor))
        }
        // As with medication, nulls are dropped before the workout collector sees them.
        coroutineScope.launch {
            database.workoutActivityRepository.getLatestWorkoutActivityAsFlow().filterNotNull()
                .collect(WorkoutActivityCollector<WorkoutActivity>(this@BulkDataPersistenceMonitor))
        }
        // Deleted workouts go to their own collector, independent of the update coroutine above.
        coroutineScope.launch {
            database.workoutActivityRepository.getDeletedWorkoutActivityAsFlow().filterNotNull()
                .collect(WorkoutDeletionCollector<WorkoutActivity>(this@BulkDataPersistenceMonitor))
        }
    }

    /**
     * Reads the clock anew on each call, so records converted one after another can carry slightly
     * different recorded times. Sleep, discrete sleep and medication records take this formatted
     * string, while nutrition and workout records take the getCurrentTime() value itself.
     */
    private fun recordedTime(): String = Date(universalTimeProvider.getCurrentTime().epochTime).formatDisplayTime()

    /**
     * Both this function and the extension below delegate to discreteSleepRecord, so either entry
     * point builds the same record.
     */
    fun toBulkDataDiscreteSleep(
        discreteSleep: DiscreteSleep,
        recordStatus: RecordStatus = RecordStatus.Updated,
    ): BulkDataDiscreteSleep = discreteSleepRecord(discreteSleep, recordStatus)

    /**
     * A member extension compiles to a method that takes the receiver as its first parameter, the
     * same JVM signature as the function above. The JvmName keeps the two from clashing.
     */
    @JvmName("discreteSleepToBulkData")
    fun DiscreteSleep.toBulkDataDiscreteSleep(recordStatus: RecordStatus = RecordStatus.Updated): BulkDataDiscreteSleep =
        discreteSleepRecord(this, recordStatus)

    /**
     * Start and end times become display strings built from their epoch times, and recordStatus is
     * stored as its toString() text.
     */
    private fun discreteSleepRecord(sleep: DiscreteSleep, recordStatus: RecordStatus) = BulkDataDiscreteSleep(
        eventId = sleep.eventId,
        sourcePlatform = sleep.sourcePlatform,
        sleepType = sleep.sleepType,
        startTime = Date(sleep.startTime.epochTime).formatDisplayTime(),
        endTime = Date(sleep.endTime.epochTime).formatDisplayTime(),
        isManuallyEntered = sleep.isManuallyEntered,
        sourceId = sleep.sourceId,
        sourceName = sleep.sourceName,
        sourceVersion = sleep.sourceVersion,
        metadata = sleep.metadata,
        sourceRecordId = sleep.sourceRecordId,
        recordedTime = recordedTime(),
        recordStatus = recordStatus.toString(),
    )

    // Sleep events come only from the health platform's sleep sessions (HealthDataService's sleep sync), so that is the
    // record's source platform; a sleep event has no platform of its own.
    fun toBulkDataSleepEvent(
        event: SleepEvent,
        recordStatus: RecordStatus = RecordStatus.Updated,
    ) = BulkDataSleepEvent(
        eventId = event.eventId,
        recordStatus = recordStatus.toString(),
        recordedTime = recordedTime(),
        sourcePlatform = SourcePlatform.GoogleHealthConnect,
        startTime = Date(event.startTime.epochTime).formatDisplayTime(),
        endTime = Date(event.endTime.epochTime).formatDisplayTime(),
        asleepDuration = event.asleepDuration.toInt(),
        metadata = event.metadata,
    )

    /**
     * The record's metadata is always null whatever the event holds. deliveryType is sent as its
     * enum name, or null when absent, and the event time is formatted like the sleep times.
     */
    fun toBulkDataMedicationEvent(
        event: MedicationEvent,
        recordStatus: RecordStatus = RecordStatus.Updated,
    ) = BulkDataMedicationEvent(
        eventId = event.eventId,
        recordStatus = recordStatus.toString(),
        recordedTime = recordedTime(),
        medicationName = event.medicationName,
        genericName = event.genericName,
        deliveryType = event.deliveryType?.name,
        dose = event.dose,
        notes = event.notes,
        medicationEventTime = Date(event.medicationEventTime.epochTime).formatDisplayTime(),
        metadata = null,
        isCustomDose = event.isCustomDose,
        isCurated = event.isCurated,
    )

    /**
     * Unlike the sleep and medication converters, this one passes times and recordStatus through
     * as objects rather than strings; recordedTime is the current-time value itself, not a
     * formatted string.
     */
    fun toBulkDataNutritionEvent(
        event: NutritionEvent,
        recordStatus: RecordStatus = RecordStatus.Updated,
    ) = BulkDataNutritionEvent(
        eventId = event.eventId,
        startTime = event.startTime,
        endTime = event.endTime,
        mealType = event.mealType,
        foodItem = event.foodItem,
        fiber = event.fiber,
        carbsTotal = event.carbsTotal,
        fatTotal = event.fatTotal,
        protein = event.protein,
        calories = event.calories,
        sugar = event.sugar,
        sourcePlatform = event.sourcePlatform,
        sourceId = event.sourceId,
        sourceName = event.sourceName,
        sourceVersion = event.sourceVersion,
        metadata = event.metadata,
        recordStatus = recordStatus,
        recordedTime = universalTimeProvider.getCurrentTime(),
    )

    /**
     * The record's eventId comes from the activity's recordId. metaData is serialized to JSON with
     * the date format only when present and stays null otherwise. duration is narrowed with
     * toInt().
     */
    fun toBulkDataWorkoutActivityEvent(
        activity: WorkoutActivity,
        recordStatus: RecordStatus = RecordStatus.Updated,
    ) = BulkDataWorkoutActivity(
        eventId = activity.recordId,
        sourcePlatform = activity.platform,
        workoutType = activity.workoutType,
        startTime = activity.startTime,
        endTime = activity.endTime,
        intensity = activity.intensity,
        isManuallyEntered = activity.isManuallyEntered,
        weatherTemperature = activity.weatherTemperature,
        weatherHumidity = activity.weatherHumidity,
        isIndoorWorkout = activity.isIndoorWorkout,
        distance = activity.distance,
        distanceUnit = activity.distanceUnit,
        metadata = activity.metaData?.let { JsonHelper.toJsonWithDateFormat(it) },
        totalActiveEnergy = activity.totalActiveEnergy,
        totalRestingEnergy = activity.totalRestingEnergy,
        averageHeartRate = activity.averageHeartRate,
        sourceId = activity.sourceId,
        sourceName = activity.sourceName,
        sourceVersion = activity.sourceVersion,
        recordedTime = universalTimeProvider.getCurrentTime(),
        duration = activity.duration.toInt(),
        recordStatus = recordStatus,
    )
}

/** The bulk data record of an aggregated activity, recorded at its last update. */
internal fun AggregatedActivity.toBulkDataAggregatedActivityEvent() = BulkDataAggregatedActivity(
    eventId = recordId,
    activityType = activityType,
    sourcePlatform = platform,
    value = value.toUInt(),
    startTime = startTime,
    endTime = endTime,
    recordStatus = RecordStatus.Updated,
    recordedTime = lastUpdatedTime,
)

/** The bulk data record of a spike, with its onset at the glucose reading that raised it. */
internal fun SpikeEvent.toBulkDataSpikeEvent() = BulkDataSpikeEvent(
    spikeEventId = eventId,
    recordedTime = recordedTime,
    spikeOnsetTime = glucoseReadingTimestamp,
    transmitterId = transmitterId,
    transmitterTime = egvTxTime,
    spikeReason = spikeReason,
    note = note,
    recordStatus = RecordStatus.Updated.toString(),
    traceId = traceId,
)
