/*
 * Wraps event models from storage and platform sources (user event records, pen doses, pen events,
 * nutrition, medication, workouts, aggregated activities, spikes and sleep) in one sealed family
 * of display events. The base class holds the wrapped model, takes an id from it once, and picks a
 * creation time and a sort time by checking the model's runtime type. Most variants copy the
 * model's fields into properties whose setters also write to the model, so edits made through a
 * display event reach the model object it was built with. The workout and aggregated activity
 * variants read the model directly instead of caching. The pen dose variant sends its accessors,
 * setters, copy, equality, hashing and text form through one numbered operation handler that falls
 * back to the base dispatch.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import app.loader.CodeUnitScheme
import app.loader.SeedProvider
import app.loader.SeedRandom
import app.loader.StringDecoder
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.ActivityType
import com.fendaria.coresdk.cgmkit.health.enums.DistanceUnit
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import com.fendaria.coresdk.cgmkit.health.models.SleepEvent
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.pendataservice.enums.DoseUnit
import com.fendaria.coresdk.cgmkit.pendataservice.enums.MedicationType
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenEvent
import com.fendaria.coresdk.cgmkit.persistence.entities.CalibrationState
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.persistence.model.ActivityIntensity
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.enums.MealType
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType
import decoding.CodePointCodec
import decoding.CodePointCursor
import decoding.DispatchKey
import decoding.DoubleKeyDecoder
import decoding.PairKey
import decoding.SingleKeyDecoder
import decoding.StringKey
import kotlin.UInt
import kotlin.collections.emptyMap
import support.CharCursor
import support.KeyTable

/**
 * Each subclass passes its own model up as databaseModel, so the type checks in the two time
 * getters below see the concrete model class.
 */
sealed class DisplayableEvent(internal val databaseModel: DisplayableEventDatabaseModel) {

    /**
     * Read once, when the object is built; later changes to the model do not change this id.
     */
    var id: String = databaseModel.resolveIdentifier()

    /**
     * No initial value is given, so reading it before some caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var label: String

    // Operation dispatch of the events written in that form (InsulinPenDoseDisplayableEvent): codes an event
    // does not handle end here.
    open fun dispatch(operation: Int, vararg args: Any?): Any? = null

    /**
     * Chosen by the model's runtime type: user event records build a time from two stored columns,
     * and every other listed model returns a time it already holds.
     */
    val recordCreationTime: CalculatedTime
        get() = when(this.databaseModel) {
            is UserEventRecord -> {
                // Pairs the stored epoch value with its separate certainty flag, so both columns
                // must be set together for the time to be consistent.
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
                // Any other model type ends here with an exception, so a new model type needs a
                // branch in this getter and in timeToSortBy.
                throw Exception("")
            }
        }

    // Time used to order events; aggregated activities sort by their end time
    internal val timeToSortBy: CalculatedTime
        get() = when(this.databaseModel) {
            is UserEventRecord -> {
                // Differs from recordCreationTime for several types: nutrition, workout and sleep
                // sort by start time, medication by its medication time and spikes by the glucose
                // reading timestamp, while user records and pen items use the same time in both.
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
                // As in recordCreationTime, an unknown model type throws here instead of sorting
                // first or last.
                throw Exception("")
            }
        }

    /**
     * Read-only view: every getter reads the wrapped activity on each call, so changes made to the
     * activity elsewhere show up at once.
     */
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


    // The nutrition variant wraps a NutritionEvent and mirrors its fields for display;
    // each setter writes the new value through to the wrapped event.
    data class NutritionDisplayableEvent constructor(
        internal val nutritionEvent: NutritionEvent
    ) : DisplayableEvent(nutritionEvent) {
        /**
         * Starts from the event's value at construction; if the event is changed directly
         * afterwards, this cached field keeps the old value.
         */
        var carbsTotal: Float? = nutritionEvent.carbsTotal
            set(value) {
                field = value
                nutritionEvent.carbsTotal = value
            }

        var startTime: CalculatedTime = nutritionEvent.startTime
            set(value) {
                field = value
                nutritionEvent.startTime = value
            }

        var endTime: CalculatedTime? = nutritionEvent.endTime
            set(value) {
                field = value
                nutritionEvent.endTime = value
            }

        /**
         * Fixed at construction and has no setter, so the source platform cannot be changed
         * through this view.
         */
        val sourcePlatform: SourcePlatform = nutritionEvent.sourcePlatform

        var foodItem: String? = nutritionEvent.foodItem
            set(value) {
                field = value
                nutritionEvent.foodItem = value
            }

        var fiber: Float? = nutritionEvent.fiber
            set(value) {
                field = value
                nutritionEvent.fiber = value
            }

        var sugar: Float? = nutritionEvent.sugar
            set(value) {
                field = value
                nutritionEvent.sugar = value
            }

        var protein: Float? = nutritionEvent.protein
            set(value) {
                field = value
                nutritionEvent.protein = value
            }

        var fatTotal: Float? = nutritionEvent.fatTotal
            set(value) {
                field = value
                nutritionEvent.fatTotal = value
            }

        var calories: Float? = nutritionEvent.calories
            set(value) {
                field = value
                nutritionEvent.calories = value
            }

        var mealType: MealType? = nutritionEvent.mealType
            set(value) {
                field = value
                nutritionEvent.mealType = value
            }
    }


    // Caches the medication event's values; every setter also writes the new value back to the event.
    data class MedicationDisplayableEvent(
            internal val medicationEvent: MedicationEvent) : DisplayableEvent(medicationEvent) {

        /**
         * The display name creationDate is backed by the event's creationTime field.
         */
        var creationDate: CalculatedTime = medicationEvent.creationTime
            set(value) {
                field = value
                medicationEvent.creationTime = value
            }

        var deliveryType: MedicationDeliveryType? = medicationEvent.deliveryType
            set(value) {
                field = value
                medicationEvent.deliveryType = value
            }

        var isCustomDose: Boolean = medicationEvent.isCustomDose
            set(value) {
                field = value
                medicationEvent.isCustomDose = value
            }

        var isCurated: Boolean = medicationEvent.isCurated
            set(value) {
                field = value
                medicationEvent.isCurated = value
            }

        var medicationEventTime: CalculatedTime = medicationEvent.medicationEventTime
            set(value) {
                field = value
                medicationEvent.medicationEventTime = value
            }

        /**
         * Exposed as brandName but stored in the event's medicationName field.
         */
        var brandName: String = medicationEvent.medicationName
            set(value) {
                field = value
                medicationEvent.medicationName = value
            }

        var genericName: String? = medicationEvent.genericName
            set(value) {
                field = value
                medicationEvent.genericName = value
            }

        var notes: String? = medicationEvent.notes
            set(value) {
                field = value
                medicationEvent.notes = value
            }

        var dose: String? = medicationEvent.dose
            set(value) {
                field = value
                medicationEvent.dose = value
            }
    }


    /**
     * Declared as a data class, but equals and hashCode below are overridden to depend only on the
     * wrapped record.
     */
    data class BloodGlucoseDisplayableEvent(internal val userEventRecord: UserEventRecord) :
        DisplayableEvent(userEventRecord) {
        var bloodGlucoseReading: Double = userEventRecord.bloodGlucoseValue
            set(value) {
                field = value
                userEventRecord.bloodGlucoseValue = value
            }

        var calibrationState: CalibrationState = userEventRecord.calibrationState
            set(value) {
                field = value
                userEventRecord.calibrationState = value
            }

        /**
         * Null when the record has no acknowledged date; otherwise the date is combined with the
         * record's acknowledged-date certainty flag.
         */
        var calibrationAcknowledgedDate: CalculatedTime? =
            userEventRecord.calibrationAcknowledgedDate?.let { date ->
                CalculatedTime(
                    date,
                    userEventRecord.calibrationAcknowledgedDateCertainty
                )
            }
            set(value) {
                field = value
                // The whole value, null included, goes to the record's own update method, which
                // decides how the date and its certainty are stored.
                userEventRecord.updateCalibrationAcknowledgedDate(value)
            }

        /**
         * Combines the processed date with the certainty read from
         * calibrationAcknowledgedDateCertainty, the same flag the acknowledged date uses.
         */
        var calibrationProcessedDate: CalculatedTime? =
            userEventRecord.calibrationProcessedDate?.let { date ->
                CalculatedTime(
                    date,
                    userEventRecord.calibrationAcknowledgedDateCertainty
                )
            }
            set(value) {
                field = value
                userEventRecord.updateCalibrationProcessedDate(value)
            }

        /**
         * Rebuilt from the two creation columns at construction; setting it writes both columns
         * back.
         */
        var creationDate: CalculatedTime = CalculatedTime(
            userEventRecord.creationDate,
            userEventRecord.creationDateCertainty
        )
            set(value) {
                field = value
                // A record that was never stored takes the creation date as its last update.
                if (userEventRecord.eventID == 0L) {
                    // For a record with eventID 0, setting the creation time to epoch 1000 with
                    // certainty true also sets lastUpdatedTime to 1000 and its certainty to true;
                    // a stored record keeps its last update.
                    userEventRecord.lastUpdatedTime = value.epochTime
                    userEventRecord.lastUpdatedTimeCertainty = value.isCertain
                }
                // Written after the last-update branch, so both fields come from the same value.
                userEventRecord.creationDate = value.epochTime
                userEventRecord.creationDateCertainty = value.isCertain
            }

        var egvWhenSaved: Double? = userEventRecord.egvWhenSaved
            set(value) {
                field = value
                userEventRecord.egvWhenSaved = value
            }

        /**
         * Identity returns true at once; otherwise the other object must be the same variant
         * wrapping an equal record, and the cached fields take no part.
         */
        override fun equals(other: Any?): Boolean {
            var result = true
            if (this !== other) {
                result = (other is BloodGlucoseDisplayableEvent
                    && userEventRecord == other.userEventRecord)
            }
            return result
        }

        override fun hashCode(): Int {
            // Hashes only the record, so two events that compare equal always hash the same.
            return userEventRecord.hashCode()
        }

        /**
         * Builds the text as decoded prefix, then the record's own string form, then decoded
         * suffix.
         */
        override fun toString(): String {
            val record = userEventRecord
            val builder = StringBuilder()
            // Both keys come from the current seed each time toString runs and are cut to 16 bits
            // by toShort.
            val base = (SeedProvider.seed() xor 0x5033).inv().toShort()
            val step = (SeedProvider.seed() xor 0x6f29).inv().toShort()
            // Decodes the text placed before the record.
            val prefix = IntArray(45)
            val prefixCursor = CharCursor("")
            var prefixLength = 0
            while (prefixCursor.hasNext()) {
                val unit = prefixCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val value = scheme.toValue(unit)
                // The table is read in a cycle: position 5 with a 4-entry table uses entry 1.
                val key = KeyTable.keys[prefixLength % KeyTable.keys.size]
                // Each unit becomes a number by its scheme, has a key subtracted and is turned
                // back into a unit; the key is the table entry xor (position × step + base), so
                // with step 3 and base 10, position 2 uses entry xor 16.
                prefix[prefixLength] = scheme.fromValue(value - (key.toInt() xor (prefixLength * step + base)))
                prefixLength++
            }
            // The record is appended through its own toString.
            val withRecord = builder.append(String(prefix, 0, prefixLength)).append(record)
            val suffixBase = (SeedProvider.seed() xor 0x68a6).inv().toShort()
            // Decodes the text placed after the record.
            val suffix = IntArray(1)
            val suffixCursor = CharCursor("")
            var suffixLength = 0
            while (suffixCursor.hasNext()) {
                val unit = suffixCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val value = scheme.toValue(unit)
                val key = KeyTable.keys[suffixLength % KeyTable.keys.size]
                // Unlike the prefix, the suffix key grows by one per position (suffixBase +
                // position) with no step factor.
                suffix[suffixLength] = scheme.fromValue(value - (key.toInt() xor (suffixBase + suffixLength)))
                suffixLength++
            }
            return withRecord.append(String(suffix, 0, suffixLength)).toString()
        }
    }

    /**
     * Every field is copied at construction and none can be set, so the view is a fixed snapshot
     * of the sleep event.
     */
    data class SleepDisplayableEvent(internal val sleepEvent: SleepEvent) : DisplayableEvent(sleepEvent) {
        val startTime: CalculatedTime = sleepEvent.startTime

        val endTime: CalculatedTime = sleepEvent.endTime

        val creationDate: CalculatedTime = sleepEvent.creationTime

        val metadata: String = sleepEvent.metadata

        val asleepDuration: Long = sleepEvent.asleepDuration

        /**
         * Equality and hashing depend only on the wrapped sleep event, not on the copied fields.
         */
        override fun equals(other: Any?): Boolean {
            var result = true
            if (this !== other) {
                result = other is SleepDisplayableEvent
                    && sleepEvent == other.sleepEvent
            }
            return result
        }

        override fun hashCode(): Int {
            return sleepEvent.hashCode()
        }

        override fun toString(): String {
            val event = sleepEvent
            val builder = StringBuilder()
            // Uses SeedRandom rather than SeedProvider for the prefix key.
            val base = (SeedRandom.seed() xor 0xffffd7a9.toInt()).toShort()
            // Decodes the text placed before the sleep event.
            val prefix = IntArray(33)
            val prefixCursor = CharCursor("")
            var prefixLength = 0
            while (prefixCursor.hasNext()) {
                val unit = prefixCursor.next()
                val scheme = CodeUnitScheme.forCodeUnit(unit)
                val value = scheme.toValue(unit)
                // Each value is shifted up by 3 × base plus its position: with base 2, position 4
                // adds 10.
                prefix[prefixLength] = scheme.fromValue(value + 3 * base + prefixLength)
                prefixLength++
            }
            val withEvent = builder.append(String(prefix, 0, prefixLength)).append(event)
            // The closing text comes from StringDecoder with two keys built from the seed.
            val seed = SeedProvider.seed()
            return withEvent.append(
                StringDecoder.decode(
                    "",
                    (seed xor 0x3c26).inv().toShort(),
                    (SeedProvider.seed() xor 0xffffc635.toInt()).toShort()
                )
            ).toString()
        }
    }

    /**
     * A var constructor property: getters below read whatever activity it holds at the moment, and
     * the data class equals and hashCode compare it.
     */
    data class WorkoutActivityDisplayableEvent(internal var workoutActivity: WorkoutActivity) :
        DisplayableEvent(workoutActivity) {

        /**
         * Platform and manual-entry flag are copied once and do not follow later changes to the
         * activity.
         */
        val sourcePlatform: SourcePlatform = workoutActivity.platform

        val isManuallyEntered: Boolean = workoutActivity.isManuallyEntered

        // Captured once at construction; the start/end time setters recompute
        // the duration on the wrapped activity only.
        val duration: Long = workoutActivity.duration

        var startTime: CalculatedTime
            get() = workoutActivity.startTime

            set(value) {
                workoutActivity.startTime = value
                // Takes the end time from the activity through the getter: with end 5000 and a new
                // start 2000, the stored duration becomes 3000.
                workoutActivity.duration = endTime.epochTime - value.epochTime
            }

        var endTime: CalculatedTime
            get() = workoutActivity.endTime

            set(value) {
                workoutActivity.endTime = value
                // Mirrors the start setter: with start 2000 and a new end 6500, the stored
                // duration becomes 4500.
                workoutActivity.duration = value.epochTime - startTime.epochTime
            }

        /**
         * The remaining properties hold no copy and pass reads and writes straight to the
         * activity.
         */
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

    @Deprecated(
        """This class has been deprecated and should be replaced with NutritionDisplayableEvent"""
    )
    /**
     * Exposes the record's Int carbs as UInt: toUInt keeps the bits, so a stored -1 reads as
     * 4294967295, and the setter's toInt turns values above Int.MAX_VALUE into negatives.
     */
    data class MealDisplayableEvent(internal val userEventRecord: UserEventRecord) :
        DisplayableEvent(userEventRecord) {
        var carbsInGrams: UInt = userEventRecord.mealCarbs.toUInt()
            set(value) {
                field = value
                userEventRecord.mealCarbs = value.toInt()
            }
        var creationDate: CalculatedTime =
            CalculatedTime(userEventRecord.creationDate, userEventRecord.creationDateCertainty)
            set(value) {
                field = value
                // Only records that were never saved take the new time as their last update.
                if (userEventRecord.eventID == 0L) {
                    // Unlike the blood glucose variant, only the last update time is set here; its
                    // certainty flag keeps its stored value.
                    userEventRecord.lastUpdatedTime = value.epochTime
                }
                userEventRecord.creationDate = value.epochTime
                userEventRecord.creationDateCertainty = value.isCertain
            }
    }

    @Deprecated(
        """ExerciseDisplayableEvent is deprecated. WorkoutActivityDisplayableEvent is recommended in current and future releases."""
    )
    data class ExerciseDisplayableEvent
        (internal val userEventRecord: UserEventRecord) : DisplayableEvent(userEventRecord) {
        // Widened to Long on read; the setter's toInt keeps only the low 32 bits, so values
        // outside the Int range come back changed.
        var durationInSeconds: Long = userEventRecord.activityDuration.toLong()
            set(value) {
                field = value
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
        // Copied once; the setter writes the new intensity to the record as well.
        var intensity: ActivityIntensity = userEventRecord.activityIntensity
            set(value) {
                field = value
                userEventRecord.activityIntensity = value
            }
    }

    /**
     * Not a data class: creationDate is a constructor value of its own, not read from penDose, and
     * component, copy, equals, hashCode and toString are written by hand through handle.
     */
    class InsulinPenDoseDisplayableEvent constructor(internal val penDose: PenDose, val creationDate: CalculatedTime) : DisplayableEvent(penDose) {
// Maps an operation code onto the matching accessor, setter or object method;
// unknown codes go to the base class with the reduced code.
private fun handle(operation: Int, vararg args: Any?): Any? {
    // The operation is reduced modulo a key read at runtime; Kotlin's % keeps the sign of the
    // dividend, so a negative operation never reaches the positive cases, and a divisor of zero
    // would throw ArithmeticException.
    val code = operation % (DispatchKey.value() xor 0x5748c38c)
    when (code) {
        1 -> return penDose
        2 -> return creationDate
        3 -> {
            // The new instance shares the given PenDose object; no copy of the dose is made.
            return InsulinPenDoseDisplayableEvent(args[0] as PenDose, args[1] as CalculatedTime)
        }
        4 -> return actionType
        5 -> return creationDate
        6 -> return deviceId
        7 ->return doseAmount
        8 ->return doseUnit
        9 ->return medicationLong
        10 ->return medicationName
        11 ->return medicationType
        12 ->return penDose
        13 -> return this.isPrime
        14 -> {
            // Setter cases read the first argument and cast it; a wrong type throws
            // ClassCastException and a missing argument throws ArrayIndexOutOfBoundsException.
            val actionType = args.get(0) as InsulinActionType
            this.actionType = actionType
            return null
        }
        15 -> {
            // Cast to the non-null Double, so a null argument fails the cast instead of clearing
            // the amount.
            val doseAmount = args.get(0) as Double
            this.doseAmount = doseAmount
            return null
        }
        21 -> {
            val doseUnit = args.get(0) as DoseUnit
            this.doseUnit = doseUnit
            return null
        }
        22 -> {
            // The nullable cast accepts null, which the setter then writes to the pen dose.
            val medicationLong = args.get(0) as String?
            this.medicationLong = medicationLong
            return null
        }
        23 -> {
            val medicationName = args.get(0) as String?
            this.medicationName = medicationName
            return null
        }
        24 -> {
            val medicationType = args.get(0) as MedicationType
            this.medicationType = medicationType
            return null
        }
        25 -> {
            val isPrime = args.get(0) as Boolean
            this.isPrime = isPrime
            return null
        }
        // Builds the text form: a decoded opening, penDose, a decoded middle, creationDate, then a
        // decoded closing.
        4934 -> {
            val builder = StringBuilder()
            val stringKey = StringKey.value()
            builder.append(SingleKeyDecoder.decode("", (stringKey xor 0x71bd).toShort())).append(penDose)
            val firstKey = PairKey.value()
            val secondKey = PairKey.value()
            builder.append(DoubleKeyDecoder.decode("", (firstKey xor 0x5436).inv().toShort(), (secondKey xor 0x6ebb).inv().toShort()))
                .append(creationDate)
            // The closing text is decoded code point by code point.
            val suffixKey = (DispatchKey.value() xor 0xffffee06.toInt()).toShort()
            // Room for a single code point; a longer decoded closing would overflow the array.
            val suffix = IntArray(1)
            val cursor = CodePointCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val codePoint = cursor.next()
                val codec = CodePointCodec.forCodePoint(codePoint)
                // Each code point is decoded by its codec, shifted by the key plus its position,
                // and encoded again.
                suffix[length] = codec.encode(suffixKey + length + codec.decode(codePoint))
                length++
            }
            return builder.append(String(suffix, 0, length)).toString()
        }
        // Combines the two fields that equality compares: hashes 7 and 2 give 7 × 31 + 2 = 219.
        2764 -> return penDose.hashCode() * 31 + creationDate.hashCode()
        931 -> {
            // Equality checks identity first, then the type, then penDose and creationDate; the
            // cached dose fields are not compared.
            if (this === args.get(0)) {
                return true
            }
            if (args.get(0) !is InsulinPenDoseDisplayableEvent) {
                return false
            }
            val insulinPenDoseDisplayableEvent = args.get(0) as InsulinPenDoseDisplayableEvent
            if (penDose != insulinPenDoseDisplayableEvent.penDose) {
                return false
            }
            if (creationDate != insulinPenDoseDisplayableEvent.creationDate) {
                return false
            }
            return true
        }
    }
    // Codes not matched above go to the base dispatch, which returns null, so the non-null casts
    // in the methods below would then throw.
    return super.dispatch(code, *args)
}


        /**
         * A null dose amount in the pen dose reads as 0.0; the setter always writes a non-null
         * value back.
         */
        var doseAmount: Double = penDose.doseAmount ?: 0.0
            set(value) {
                field = value
                penDose.doseAmount = value
            }
        var doseUnit: DoseUnit = penDose.doseUnit
            set(value) {
                field = value
                penDose.doseUnit = value
            }
        var medicationName: String? = penDose.medication
            set(value) {
                field = value
                penDose.medication = value
            }
        var medicationLong: String? = penDose.medicationLong
            set(value) {
                field = value
                penDose.medicationLong = value
            }
        var isPrime: Boolean = penDose.isPrime
            set(value) {
                field = value
                penDose.isPrime = value
            }
        /**
         * Copied once and has no setter.
         */
        val deviceId: String = penDose.deviceId
        var medicationType: MedicationType =penDose.medicationType
            set(value) {
                field = value
                penDose.medicationType = value
            }
        var actionType: InsulinActionType = penDose.actionType
            set(value) {
                field = value
                penDose.actionType = value
            }

        /**
         * Each of these members calls handle with a fixed operation number and casts the result,
         * so each works only if that number reduces to the matching case.
         */
        internal operator fun component1(): PenDose = handle(42177) as PenDose

        operator fun component2(): CalculatedTime = handle(500842) as CalculatedTime

        /**
         * Defaults keep the current values, so copy() with no arguments makes a new event sharing
         * the same PenDose and creation time.
         */
        fun copy(penDose: PenDose = this.penDose, creationDate: CalculatedTime = this.creationDate): InsulinPenDoseDisplayableEvent =
            handle(458667, penDose, creationDate) as InsulinPenDoseDisplayableEvent

        override fun equals(other: Any?): Boolean = handle(174907, other) as Boolean

        override fun hashCode(): Int = handle(440340) as Int

        override fun toString(): String = handle(52382) as String

        /**
         * Outside callers reach the same handler as the members above, so one operation table
         * serves both.
         */
        override fun dispatch(operation: Int, vararg args: Any?): Any? = handle(operation, *args)
    }
}
