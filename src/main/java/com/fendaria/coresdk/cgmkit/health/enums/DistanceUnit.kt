package com.fendaria.coresdk.cgmkit.health.enums

/** Unit a workout distance is shown in. */
enum class DistanceUnit {
    METERS,
    KILOMETERS,
    MILES,
    INCHES,
    FEET,
}
