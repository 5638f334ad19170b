package com.fendaria.coresdk.cgmkit.health.enums

/** Where a health record (workout, sleep, nutrition, ...) came from: this SDK or Health Connect. */
enum class SourcePlatform {
    Fendaria,
    GoogleHealthConnect,
}
