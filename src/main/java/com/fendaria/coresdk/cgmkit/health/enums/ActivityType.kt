package com.fendaria.coresdk.cgmkit.health.enums

/** Kind of an aggregated activity value read from the health store. */
enum class ActivityType {
    ActiveCalories,
    HeartRate,
    Steps,
}
