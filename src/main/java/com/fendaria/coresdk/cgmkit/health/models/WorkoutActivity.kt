package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.DistanceUnit
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.DisplayableEventDatabaseModel

// Missing from the first commit: written from its callers (EventsDataService builds it positionally,
// WorkoutActivityDisplayableEvent edits it) and its entity (WorkoutActivityEntity holds the same fields, the energies
// and heart rate as Int where the event edits them as UInt).
/** A workout, entered in the app or read from the health platform; [duration] is end - start in ms. */
data class WorkoutActivity(
    val recordId: String,
    val platform: SourcePlatform,
    var workoutType: String,
    var startTime: CalculatedTime,
    var endTime: CalculatedTime,
    var intensity: ActivityIntensity?,
    val isManuallyEntered: Boolean,
    var weatherTemperature: Float?,
    var weatherHumidity: Float?,
    var isIndoorWorkout: Boolean?,
    var distance: Float?,
    var distanceUnit: DistanceUnit?,
    var metaData: Map<String, Any>?,
    var totalActiveEnergy: UInt?,
    var totalRestingEnergy: UInt?,
    var averageHeartRate: UInt?,
    var sourceId: String?,
    var sourceName: String?,
    var sourceVersion: String?,
    var creationTime: CalculatedTime,
    var lastUpdatedTime: CalculatedTime,
    var duration: Long,
    val sourceRecordId: String,
    var processedRecordId: String?
) : DisplayableEventDatabaseModel {
    var databaseRecordId: Int = 0

    override fun resolveIdentifier(): String = recordId
}
