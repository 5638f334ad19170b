package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.DistanceUnit
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity

import kotlin.UInt
import kotlin.collections.emptyMap

internal abstract class DisplayableEvent private constructor(
    val databaseModel: DisplayableEventDatabaseModel
) {

    lateinit var label: String

    data class WorkoutActivityDisplayableEvent(internal var workoutActivity: WorkoutActivity) :
        DisplayableEvent(workoutActivity) {

        val sourcePlatform: SourcePlatform = workoutActivity.platform

        val isManuallyEntered: Boolean = workoutActivity.isManuallyEntered

        // Captured once at construction; the start/end time setters recompute
        // the duration on the wrapped activity only.
        val duration: Long = workoutActivity.duration

        var startTime: CalculatedTime
            get() = workoutActivity.startTime

            set(value) {
                workoutActivity.startTime = value
                workoutActivity.duration = endTime.epochTime - value.epochTime
            }

        var endTime: CalculatedTime
            get() = workoutActivity.endTime

            set(value) {
                workoutActivity.endTime = value
                workoutActivity.duration = value.epochTime - startTime.epochTime
            }

        var creationDate: CalculatedTime
            get() = workoutActivity.creationTime
            set(value) {
                workoutActivity.creationTime = value
            }

        var averageHeartRate: UInt?
            get() = workoutActivity.averageHeartRate
            set(value) {
                workoutActivity.averageHeartRate = value
            }

        var totalActiveEnergy: UInt?
            get() = workoutActivity.totalActiveEnergy
            set(value) {
                workoutActivity.totalActiveEnergy = value
            }

        var totalRestingEnergy: UInt?
            get() = workoutActivity.totalRestingEnergy
            set(value) {
                workoutActivity.totalRestingEnergy = value
            }

        var sourceId: String?
            get() = workoutActivity.sourceId
            set(value) {
                workoutActivity.sourceId = value
            }

        var sourceName: String?
            get() = workoutActivity.sourceName
            set(value) {
                workoutActivity.sourceName = value
            }

        var sourceVersion: String?
            get() = workoutActivity.sourceVersion
            set(value) {
                workoutActivity.sourceVersion = value
            }

        var distance: Float?
            get() = workoutActivity.distance
            set(value) {
                workoutActivity.distance = value
            }

        var distanceUnit: DistanceUnit?
            get() = workoutActivity.distanceUnit
            set(value) {
                workoutActivity.distanceUnit = value
            }

        var workoutType: String
            get() = workoutActivity.workoutType
            set(value) {
                workoutActivity.workoutType = value
            }

        var intensity: ActivityIntensity?
            get() = workoutActivity.intensity
            set(value) {
                workoutActivity.intensity = value
            }

        var weatherTemperature: Float?
            get() = workoutActivity.weatherTemperature
            set(value) {
                workoutActivity.weatherTemperature = value
            }

        var weatherHumidity: Float?
            get() = workoutActivity.weatherHumidity
            set(value) {
                workoutActivity.weatherHumidity = value
            }

        var isIndoorWorkout: Boolean?
            get() = workoutActivity.isIndoorWorkout
            set(value) {
                workoutActivity.isIndoorWorkout = value
            }

        // A null value is stored as an empty map.
        var metadata: Map<String, Any>?
            get() = workoutActivity.metaData
            set(value) {
                workoutActivity.metaData = value ?: emptyMap()
            }

    }
}
