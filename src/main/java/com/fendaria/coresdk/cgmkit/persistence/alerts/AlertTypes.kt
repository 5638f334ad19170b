package com.fendaria.coresdk.cgmkit.persistence.alerts

/** Alert kinds that have user settings. */
enum class AlertTypes {
    NotSet,
    UrgentLow,
    UrgentLowSoon,
    Low,
    High,
    RisingFast,
    FallingFast,
    SignalLoss,
    BriefSensorIssue,
    Technical,
}
