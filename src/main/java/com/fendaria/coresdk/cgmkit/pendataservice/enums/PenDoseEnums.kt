package com.fendaria.coresdk.cgmkit.pendataservice.enums

// Missing from the first commit: the pen record enums the pen entities and models store. No caller names an
// entry (the values arrive from the pen and the server by name), so none is written here.

enum class DoseUnit

enum class DoseCalculation

enum class DoseTimeConfidence

enum class InjectionSite

enum class MedicationType

enum class TemperatureUnit

enum class PenEventType
