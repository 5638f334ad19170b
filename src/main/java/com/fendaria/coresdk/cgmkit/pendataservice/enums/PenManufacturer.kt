package com.fendaria.coresdk.cgmkit.pendataservice.enums

/** Maker of a connected insulin pen. */
enum class PenManufacturer {
    Lilly,
}
