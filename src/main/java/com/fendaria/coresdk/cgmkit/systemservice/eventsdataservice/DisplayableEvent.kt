package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.ActivityType
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEvent
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent

sealed class DisplayableEvent(internal val databaseModel: DisplayableEventDatabaseModel) {

    var id: String = databaseModel.resolveIdentifier()

    val recordCreationTime: CalculatedTime
        get() = when(this.databaseModel) {
            is UserEventRecord -> {
                CalculatedTime((databaseModel as UserEventRecord).creationDate, (databaseModel as UserEventRecord).creationDateCertainty)
            }
            is PenDose -> {
                (databaseModel as PenDose).doseTime
            }
            is PenEvent -> {
                (databaseModel as PenEvent).eventTime
            }
            is NutritionEvent -> {
                (databaseModel as NutritionEvent).creationDate
            }
            is WorkoutActivity -> {
                (databaseModel as WorkoutActivity).creationTime
            }
            is AggregatedActivity -> {
                (databaseModel as AggregatedActivity).creationTime
            }
            is MedicationEvent -> {
                (databaseModel as MedicationEvent).creationTime
            }
            is SpikeEvent -> {
                (databaseModel as SpikeEvent).recordedTime
            }
            is SleepEvent -> {
                (databaseModel as SleepEvent).creationTime
            }
            else -> {
                throw Exception("")
            }
        }

    // Time used to order events; aggregated activities sort by their end time
    internal val timeToSortBy: CalculatedTime
        get() = when(this.databaseModel) {
            is UserEventRecord -> {
                CalculatedTime((databaseModel as UserEventRecord).creationDate, (databaseModel as UserEventRecord).creationDateCertainty)
            }
            is PenDose -> {
                (databaseModel as PenDose).doseTime
            }
            is PenEvent -> {
                (databaseModel as PenEvent).eventTime
            }
            is NutritionEvent -> {
                (databaseModel as NutritionEvent).startTime
            }
            is WorkoutActivity -> {
                (databaseModel as WorkoutActivity).startTime
            }
            is AggregatedActivity -> {
                (databaseModel as AggregatedActivity).endTime
            }
            is MedicationEvent -> {
                (databaseModel as MedicationEvent).medicationEventTime
            }
            is SpikeEvent -> {
                (databaseModel as SpikeEvent).glucoseReadingTimestamp
            }
            is SleepEvent -> {
                (databaseModel as SleepEvent).startTime
            }
            else -> {
                throw Exception("")
            }
        }

    data class AggregatedActivityDisplayableEvent(
            internal val aggregatedActivity: AggregatedActivity
    ): DisplayableEvent(aggregatedActivity) {

        val activityType: ActivityType
            get() = aggregatedActivity.activityType
        val lastUpdatedDate: CalculatedTime
            get() = aggregatedActivity.lastUpdatedTime
        val sourcePlatform: SourcePlatform
            get() = aggregatedActivity.platform
        val startTime: CalculatedTime
            get() = aggregatedActivity.startTime
        val endTime: CalculatedTime
            get() = aggregatedActivity.endTime
        val value: Int
            get() = aggregatedActivity.value

    }    
}
