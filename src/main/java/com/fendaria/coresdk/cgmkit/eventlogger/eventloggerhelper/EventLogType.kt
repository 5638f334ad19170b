package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

/** Kind of an event log entry. */
enum class EventLogType {
    Bluetooth,
    Consent,
    Networking,
    Post,
    Transmitter,
}
