package com.fendaria.coresdk.cgmkit.health.enums

// Missing from the first commit: the health data operations a user can switch on or off (HealthDataStatusSnapshot
// keeps one status per operation). No caller names an entry, so none is written here.
enum class SupportedHealthDataOperation
