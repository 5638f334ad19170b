package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice

import com.fendaria.coresdk.cgmkit.persistence.model.EventType

/**
 * Kind of a displayable event. [associatedEventType] is the user event record type behind it, null
 * for the kinds that are stored in their own tables.
 */
enum class DisplayableEventType(val associatedEventType: EventType? = null) {
    ACTIVITY,
    AGGREGATED_ACTIVITY,
    BLOOD_GLUCOSE(EventType.BLOOD_GLUCOSE),
    CARBS(EventType.MEAL),
    DOSE,
    INSULIN(EventType.INSULIN),
    INSULIN_MANUAL_DOSE(EventType.INSULIN),
    INSULIN_PEN_DOSE,
    INSULIN_PEN_EVENT,
    MEAL(EventType.MEAL),
    MEDICATION,
    NOTE(EventType.NOTE),
    NUTRITION,
    SLEEP,
    SPIKE,
    SPIKES,
    STEPS,
    WORKOUT_ACTIVITY,
}
