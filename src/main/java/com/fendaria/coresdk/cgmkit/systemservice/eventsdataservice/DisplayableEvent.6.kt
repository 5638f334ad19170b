/*
 * Wraps a stored user event record in editable display objects for meal and exercise entries. Each
 * subclass reads its starting values from the record once, when it is built. Its typed property
 * setters then write each new value straight back to that same record. The record is shared, so a
 * change made directly on the record does not reach values the wrapper has already cached.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity

sealed class DisplayableEvent(userEventRecord: UserEventRecord) {
    @JvmField
    var eventDescription: String = userEventRecord.eventDescription ?: ""

    @Deprecated(
        """This class has been deprecated and should be replaced with NutritionDisplayableEvent"""
    )
    /**
     * Equality and hashing use only the wrapped record, because it is the only constructor
     * property.
     */
    data class MealDisplayableEvent(internal val userEventRecord: UserEventRecord) :
        DisplayableEvent(userEventRecord) {
        /**
         * A negative stored value wraps around, so -1 reads as 4294967295.
         */
        var carbsInGrams: UInt = userEventRecord.mealCarbs.toUInt()
            set(value) {
                field = value
                // Values above Int.MAX_VALUE turn negative when stored, so 3000000000 becomes
                // -1294967296.
                userEventRecord.mealCarbs = value.toInt()
            }
        var creationDate: CalculatedTime =
            CalculatedTime(userEventRecord.creationDate, userEventRecord.creationDateCertainty)
            set(value) {
                field = value
                // Only records that were never saved take the new time as their last update.
                if (userEventRecord.eventID == 0L) {
                    userEventRecord.lastUpdatedTime = value.epochTime
                }
                // The epoch time and its certainty flag are stored as two separate fields, and the
                // getter's initial value rebuilds the time from both.
                userEventRecord.creationDate = value.epochTime
                userEventRecord.creationDateCertainty = value.isCertain
            }
    }

    @Deprecated(
        """ExerciseDisplayableEvent is deprecated. WorkoutActivityDisplayableEvent is recommended in current and future releases."""
    )
    data class ExerciseDisplayableEvent
        (internal val userEventRecord: UserEventRecord) : DisplayableEvent(userEventRecord) {
        var durationInSeconds: Long = userEventRecord.activityDuration.toLong()
            set(value) {
                field = value
                // The duration is narrowed to Int, so any value above Int.MAX_VALUE seconds wraps
                // around when stored.
                userEventRecord.activityDuration = value.toInt()
            }
        var creationDate: CalculatedTime =
            CalculatedTime(userEventRecord.creationDate, userEventRecord.creationDateCertainty)
            set(value) {
                field = value
                // Only records that were never saved take the new time as their last update.
                if (userEventRecord.eventID == 0L) {
                    userEventRecord.lastUpdatedTime = value.epochTime
                }
                userEventRecord.creationDate = value.epochTime
                userEventRecord.creationDateCertainty = value.isCertain
            }
        var intensity: ActivityIntensity = userEventRecord.activityIntensity
            set(value) {
                field = value
                userEventRecord.activityIntensity = value
            }
    }
}
