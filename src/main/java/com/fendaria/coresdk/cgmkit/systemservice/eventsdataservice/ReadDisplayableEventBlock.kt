/*
 * Resolves one displayable event from its type and view id by picking the repository for that
 * type, fetching by the id and converting any hit with toDisplayableEvent, so a missing record
 * yields null.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import java.util.UUID

internal suspend fun EventsDataService.readDisplayableEventOf(
    displayableEventType: DisplayableEventType,
    viewId: String,
): DisplayableEvent? {
    // The when is used as an expression over every DisplayableEventType, so adding an enum value
    // will not compile until it gets a branch here.
    return when (displayableEventType) {
        DisplayableEventType.INSULIN_PEN_DOSE -> penDoseRepository.fetchPenDose(
            viewId
        )?.let { toDisplayableEvent(it) }

        DisplayableEventType.INSULIN_PEN_EVENT -> penEventRepository.fetchPenEvent(
            viewId
        )?.let { toDisplayableEvent(it) }

        DisplayableEventType.BLOOD_GLUCOSE, DisplayableEventType.INSULIN_MANUAL_DOSE, DisplayableEventType.MEAL,
        DisplayableEventType.NOTE -> {
            // User events are looked up by the low bits of the view id parsed as a UUID
            try {
                // If the type has no associatedEventType, the elvis returns null from the whole
                // function before any repository query runs.
                userEventRepository.getEventWithUuidSeed(
                    UUID.fromString(viewId).leastSignificantBits,
                    displayableEventType.associatedEventType
                        ?: return null
                )?.let { toDisplayableEvent(it) }
            } catch (exception: IllegalArgumentException) {
                // A viewId that is not in UUID form makes UUID.fromString throw
                // IllegalArgumentException, which is reported as not found instead of propagating.
                null
            }
        }

        DisplayableEventType.NUTRITION -> nutritionEventRepository.fetchNutritionEvent(viewId)
            ?.let { toDisplayableEvent(it) }

        DisplayableEventType.AGGREGATED_ACTIVITY -> aggregatedActivityRepository.fetchActivity(viewId)?.let { toDisplayableEvent(it) }
        DisplayableEventType.WORKOUT_ACTIVITY -> workoutActivityRepository.fetchActivity(viewId)?.let { toDisplayableEvent(it) }
        DisplayableEventType.MEDICATION -> medicationEventRepository.fetchMedicationEvent(viewId)?.let { toDisplayableEvent(it) }
        DisplayableEventType.SLEEP -> sleepRepository.fetchSleepEvent(viewId, true)?.let { toDisplayableEvent(it) }
        DisplayableEventType.SPIKE -> spikeEventRepository.fetch(viewId)?.let { toDisplayableEvent(it) }
    }
}
