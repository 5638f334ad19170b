/*
 * Gathers displayable events for a time range by querying, one after another, the repository
 * behind each requested type, converting every result to a DisplayableEvent and merging them into
 * one list. Types with an associated event type are fetched together from the user event
 * repository. The merged list is returned newest first.
 */
package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

internal suspend fun EventsDataService.readDisplayableEventsInRange(
    types: List<DisplayableEventType>,
    startTime: CalculatedTime,
    endTime: CalculatedTime
): List<DisplayableEvent> {
    val events: MutableList<DisplayableEvent> = mutableListOf()

    // Each branch checks with contains, so a type listed twice is still fetched only once; an
    // empty types list yields an empty result.
    if(types.contains(DisplayableEventType.INSULIN_PEN_DOSE)) {
        events += penDoseRepository.fetchPenDoses(startTime.epochTime, endTime.epochTime).map { it.toDisplayableEvent() }
    }
    if(types.contains(DisplayableEventType.INSULIN_PEN_EVENT)) {
        events += penEventRepository.fetchPenEvents(startTime.epochTime, endTime.epochTime).map { it.toDisplayableEvent() }
    }
    if(types.contains(DisplayableEventType.NUTRITION)) {
        events += nutritionEventRepository.fetchNutritionEvents(startTime.epochTime, endTime.epochTime).map { it.toDisplayableEvent() }
    }
    if(types.contains(DisplayableEventType.AGGREGATED_ACTIVITY)) {
        events += aggregatedActivityRepository.fetchActivities(startTime.epochTime, endTime.epochTime).map { it.toDisplayableEvent() }
    }
    if(types.contains(DisplayableEventType.WORKOUT_ACTIVITY)) {
        // This repository may return null, which adds nothing rather than failing.
        workoutActivityRepository.fetchActivities(startTime.epochTime, endTime.epochTime)?.let {
            events += it.map { it.toDisplayableEvent() }
        }
    }
    if(types.contains(DisplayableEventType.MEDICATION)) {
        events += medicationEventRepository.fetchMedicationEvents(startTime.epochTime, endTime.epochTime).map { it.toDisplayableEvent() }
    }
    if(types.contains(DisplayableEventType.SPIKE)) {
        events += spikeEventRepository.fetch(startTime.epochTime, endTime.epochTime).map { it.toDisplayableEvent() }
    }
    if(types.contains(DisplayableEventType.SLEEP)) {
        events += sleepRepository.fetchSleepEvents(startTime.epochTime, endTime.epochTime, true).map { it.toDisplayableEvent() }
    }

    // Remaining types are stored as user events, queried by their numeric event type
    val userEventTypes = types.mapNotNull { it.associatedEventType }
    if (userEventTypes.isNotEmpty()) {
        // A null result from the user event repository is treated as no events.
        events += userEventRepository.getEvents(userEventTypes.map { it.value }, startTime.epochTime, endTime.epochTime).orEmpty().map { it.toDisplayableEvent() }
    }

    // The sort is stable, so events with equal sort times keep their fetch order, for example pen
    // doses before nutrition events.
    return events.sortedByDescending { it.timeToSortBy.epochTime }
}
