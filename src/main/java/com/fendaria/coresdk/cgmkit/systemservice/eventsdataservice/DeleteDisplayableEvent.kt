package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import java.util.UUID

/**
 * Attempts to delete displayable event of the given type with the given ID.
 *
 * @return True if the event was deleted; otherwise false, e.g. if the displayable type can not be deleted
 * or the ID could not be parsed.
 */
internal suspend fun deleteDisplayableEvent(
    displayableType: DisplayableEventType,
    service: EventsDataService,
    eventId: String,
): Boolean {
    val callerTag = ""

    return try {
        when (displayableType) {
            DisplayableEventType.BLOOD_GLUCOSE,
            DisplayableEventType.NOTE,
            DisplayableEventType.INSULIN_MANUAL_DOSE,
            DisplayableEventType.MEAL -> {

                val userEventType = displayableType.associatedEventType ?: return false
                val userEventId = UUID.fromString(eventId).leastSignificantBits
                service.userEventRepository.deleteEventWithSeed(
                    seed = userEventId,
                    eventType = userEventType,
                )

                true
            }

            DisplayableEventType.MEDICATION ->
                service.medicationEventRepository.delete(eventId)

            DisplayableEventType.NUTRITION ->
                service.nutritionEventRepository.delete(eventId)

            DisplayableEventType.AGGREGATED_ACTIVITY -> {
                service.developerLogger.e(
                    tag = callerTag,
                    message = "",
                )

                false
            }

            DisplayableEventType.SPIKE -> {
                service.developerLogger.e(
                    tag = callerTag,
                    message = "",
                )

                false
            }

            DisplayableEventType.SLEEP -> {
                service.developerLogger.e(
                    tag = callerTag,
                    message = "",
                )

                false
            }

            DisplayableEventType.WORKOUT_ACTIVITY ->
                service.workoutActivityRepository.delete(eventId, listOf(SourcePlatform.Fendaria)).let { true }

            DisplayableEventType.INSULIN_PEN_DOSE ->
                service.penDoseRepository.deletePenDose(eventId)

            DisplayableEventType.INSULIN_PEN_EVENT -> false
        }
    } catch (e: IllegalArgumentException) {
        // Malformed event IDs are logged and reported as not deleted
        service.developerLogger.e(
            tag = callerTag,
            message = "",
        )

        false
    }
}
