/*
 * Deletes the stored record behind a displayable event by choosing a repository on the service
 * from the runtime type of the event's database model. Pen doses and nutrition events return the
 * repository's own result, and user event records report true after deletion. Workout and
 * medication entries are deleted only when their platform is Fendaria; otherwise they report
 * false. Any other model is logged as an error and reports false.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import com.fendaria.coresdk.cgmkit.pendataservice.models.PenDose
import com.fendaria.coresdk.cgmkit.persistence.entities.UserEventRecord
import com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.models.NutritionEvent

import decoding.CharCursor
import app.loader.CodeUnitScheme
import app.loader.SeedProvider
import decoding.StringDecoder

/**
 * Each instance handles a single event, and the service supplies every repository and the logger.
 */
internal class EventsDataServiceDeleteDisplayableEvent2(
    private val event: DisplayableEvent,
    private val service: EventsDataService
) {

    suspend fun deleteEvent(): Boolean = when(val model = event.databaseModel) {
        is PenDose -> {
            val doseId = model.doseId
            service.penDoseRepository.deletePenDose(doseId)
        }
        is UserEventRecord -> {
            val eventID = model.eventID
            service.userEventRepository.delete(eventID)
            true
        }
        is NutritionEvent -> {
            val eventId = model.eventId
            service.nutritionEventRepository.delete(eventId)
        }
        is WorkoutActivity -> {
            // Workouts from other platforms are left untouched, and the delete call itself is also
            // limited to the Fendaria platform list.
            if (model.platform == SourcePlatform.Fendaria) {
                service.workoutActivityRepository.delete(
                    model.recordId,
                    listOf(SourcePlatform.Fendaria)
                )
                true
            } else {
                false
            }
        }
        is MedicationEvent -> {
            if (model.sourcePlatform == SourcePlatform.Fendaria) {
                service.medicationEventRepository.delete(model.eventId)
                true
            } else {
                false
            }
        }
        else -> {
            // The logged message is a decoded prefix followed by the event's string form.
            val message = StringDecoder.decode("", (SeedProvider.seed() xor 0xffffd752.toInt()).toShort()) + event
            val tagKey = (SeedProvider.seed() xor 0xe98).toShort()
            val tagStep = (SeedProvider.seed() xor 0x731e).toShort()
            // Decodes the log tag one code unit at a time
            val codePoints = IntArray(17)
            val cursor = CharCursor("")
            var length = 0
            while (cursor.hasNext()) {
                val current = cursor.next()
                val scheme = CodeUnitScheme.of(current)
                var addend = scheme.decode(current)
                // The base is (index times tagStep) xor tagKey; for example, index 2, step 3 and
                // key 1 give 6 xor 1 = 7, to which the decoded unit is added.
                var sum = (length * tagStep) xor tagKey.toInt()
                // Addition carried out with xor and carry shifts
                while (addend != 0) {
                    val partial = sum xor addend
                    addend = (addend and sum) shl 1
                    sum = partial
                }
                // The codePoints array has 17 slots, so the tag can hold at most 17 code units.
                codePoints[length] = scheme.encode(sum)
                length++
            }
            service.developerLogger.e(String(codePoints, 0, length), message)
            // Unrecognised model types are never deleted.
            false
        }
    }
}
