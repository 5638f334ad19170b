package com.fendaria.coresdk.cgmkit.systemservice.eventsdataservice.enums

// Missing from the first commit: callers name only Unknown (the default of a nutrition event); stored by name.
/** Meal a nutrition event belongs to. */
enum class MealType {
    Unknown,
}
