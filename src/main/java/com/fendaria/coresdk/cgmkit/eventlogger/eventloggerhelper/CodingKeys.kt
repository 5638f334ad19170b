package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

/** Property names of a networking event. */
enum class CodingKeys {
    HTTPCode,
    URL,
    FailureReason,
}
